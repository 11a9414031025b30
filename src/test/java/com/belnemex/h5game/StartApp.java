package com.belnemex.h5game;

import android.app.Activity;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import com.belnemex.mobile.activity.ZtGameNotifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command's launcher (run by name: mvn -B test -Dtest=StartApp): starts the app from MainActivity, goes
 * past the splash to the first screen the SDK shows, prints that window's texts and writes it to target/start.png;
 * when that screen is the login notice, it closes it with Back and does the same for the next screen (target/start-2.png).
 * -Dgame=2 starts the stand-in's game 2 (the channel plugin path) instead of the manifest's game 1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppDriver app = new AppDriver();
		if (System.getProperty("game") != null) {
			app.game(Integer.getInteger("game"));
		}
		app.start();
		app.waitFor(() -> WindowManagerGlobal.getInstance().getWindowViews().size() > 1);
		app.idle(500);
		show(app, "target/start.png");
		Activity notice = app.activity(ZtGameNotifyActivity.class);
		if (notice != null) {
			// the login notice: close it with Back, as a user would, and show the screen that follows
			notice.onBackPressed();
			app.waitFor(() -> app.find(v -> v instanceof EditText) != null);
			app.idle(500);
			show(app, "target/start-2.png");
		}
	}

	private static void show(AppDriver app, String file) throws Exception {
		System.out.println("== shown ==");
		for (String text : app.texts()) {
			System.out.println(text);
		}
		File png = new File(file);
		app.png(png);
		System.out.println("== picture: " + png.getAbsolutePath());
	}
}
