package com.belnemex.h5game;

import android.view.WindowManagerGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command's launcher (run by name: mvn -B test -Dtest=StartApp): starts the app from MainActivity, goes
 * past the splash to the first screen the SDK shows, prints that window's texts and writes it to target/start.png.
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
		System.out.println("== shown ==");
		for (String text : app.texts()) {
			System.out.println(text);
		}
		File png = new File("target/start.png");
		app.png(png);
		System.out.println("== picture: " + png.getAbsolutePath());
	}
}
