package com.belnemex.h5game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drives the app under Robolectric as a user would: starts MainActivity, lets the clock and the network run,
 * finds views by their text in every window (activities, dialogs, popups), clicks and types, launches the
 * activities the app starts, and talks to the platform server stand-in (stubs/server), whose port and log the
 * build passes in as the system properties stub.port and stub.log.
 */
public final class AppDriver {

	private static final long TIMEOUT_MS = 20000;
	private static final String STUB = "http://www.stats-portal.example/stub/";
	private static final String PASSPORT = "http://www.stats-portal.example/user/sdk_passport.php?";

	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

	/** The intents the app started for other apps (no component: browser, dialer, installer...), in order. */
	public final List<Intent> outside = new ArrayList<>();

	/** Points the app at the stand-in's game (BELNEMEX_GAME_ID in the manifest's meta-data). */
	public AppDriver game(int gameId) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putInt("BELNEMEX_GAME_ID", gameId);
		return this;
	}

	/** Starts MainActivity and waits past its 2 s splash until the SDK shows its first screen. */
	public MainActivity start() {
		awaitServer();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activities.add(controller);
		idle(2100);
		return controller.get();
	}

	/** Runs the main looper (its clock moves on) and the real background threads until the condition holds. */
	public boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			launchStarted();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/** Lets the app run for this long on its own clock. */
	public void idle(long millis) {
		for (long t = 0; t < millis; t += 50) {
			launchStarted();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Waits until a shown view has this text (or contains it) and returns it. */
	public TextView text(String text) {
		TextView[] found = new TextView[1];
		waitFor(() -> (found[0] = (TextView) find(v -> v instanceof TextView
				&& ((TextView) v).getText().toString().contains(text))) != null);
		if (found[0] == null) {
			throw new AssertionError("no view shows \"" + text + "\"; shown: " + texts());
		}
		return found[0];
	}

	/** Waits until a shown edit field has this hint and returns it. */
	public EditText field(String hint) {
		EditText[] found = new EditText[1];
		waitFor(() -> (found[0] = (EditText) find(v -> v instanceof EditText && ((EditText) v).getHint() != null
				&& ((EditText) v).getHint().toString().contains(hint))) != null);
		if (found[0] == null) {
			throw new AssertionError("no field with hint \"" + hint + "\"; shown: " + texts());
		}
		return found[0];
	}

	public boolean shows(String text) {
		return find(v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null;
	}

	public void click(View view) {
		view.performClick();
		idle(100);
	}

	public void click(String text) {
		click(text(text));
	}

	public void type(EditText field, String value) {
		field.setText(value);
	}

	/** The topmost shown view that matches, searching the windows from the top down. */
	public View find(Predicate<View> match) {
		List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View found = find(roots.get(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View find(View view, Predicate<View> match) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (match.test(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View found = find(group.getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts (and hints of empty fields) of every shown window, top window first. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = roots.size() - 1; i >= 0; i--) {
			collect(roots.get(i), out);
		}
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			String s = tv.getText().length() > 0 ? tv.getText().toString()
					: tv.getHint() != null ? "[" + tv.getHint() + "]" : "";
			if (!s.trim().isEmpty()) {
				out.add(s.trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Draws the topmost window into a PNG. */
	public void png(File file) throws Exception {
		List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
		View top = roots.get(roots.size() - 1);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(top.getWidth(), 1), Math.max(top.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		top.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Creates and shows each activity the app has started (as Android would), in order. */
	private void launchStarted() {
		Application app = RuntimeEnvironment.getApplication();
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				outside.add(next);
				continue;
			}
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				activities.add(Robolectric.buildActivity(cls, next).setup());
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
	}

	private int startId;

	/** Creates and starts each service the app has started (as Android would). */
	public void startServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent next;
		while ((next = shadowOf(app).getNextStartedService()) != null) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Service> cls = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
				Robolectric.buildService(cls, next).create().startCommand(0, ++startId);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs each finished activity's lifecycle to its end (pause, stop, destroy), as Android does after finish(). */
	public void settle() {
		for (ActivityController<? extends Activity> c : activities) {
			if (c.get().isFinishing() && !c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		idle(100);
	}

	/** Builds the newest live activity of this class again from its saved state, as Android does on rotation. */
	public void recreate(Class<? extends Activity> cls) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = activities.get(i);
			if (cls.isInstance(c.get()) && !c.get().isFinishing()) {
				c.recreate();
				idle(100);
				return;
			}
		}
		throw new AssertionError("no live " + cls.getSimpleName());
	}

	/** The newest live activity of this class. */
	public <T extends Activity> T activity(Class<T> cls) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity a = activities.get(i).get();
			if (cls.isInstance(a) && !a.isFinishing()) {
				return cls.cast(a);
			}
		}
		return null;
	}

	/** The code the stand-in last "sent" by SMS to this phone (its log line "SMS to <phone>: code <code>"); waits for the first one. */
	public static String smsCode(String phone) throws Exception {
		Pattern p = Pattern.compile("SMS to " + Pattern.quote(phone) + ": code (\\w+)");
		String code = null;
		for (long end = System.currentTimeMillis() + TIMEOUT_MS; code == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
			for (String line : Files.readAllLines(new File(System.getProperty("stub.log")).toPath(), StandardCharsets.UTF_8)) {
				Matcher m = p.matcher(line);
				if (m.find()) {
					code = m.group(1);
				}
			}
		}
		return code;
	}

	/** A request of the stand-in's own (e.g. "mark_paid?orderid=..."), as a test or a user would send it. */
	public static String stub(String request) throws Exception {
		return get(STUB + request);
	}

	/** An account of this game made on the stand-in beforehand (as on the game's website); returns its reply. */
	public static String account(int game, String uname, String pwd) throws Exception {
		return get(PASSPORT + "do=reg&appid=" + game + "&uname=" + uname + "&pwd=" + pwd);
	}

	/** An account made beforehand with this phone bound to it (the stand-in's own SMS code). */
	public static void accountWithPhone(int game, String uname, String pwd, String phone) throws Exception {
		Matcher m = Pattern.compile("\"sessionid\":\"(\\w+)\"").matcher(account(game, uname, pwd));
		m.find();
		get(PASSPORT + "do=bind_phone_code&appid=" + game + "&phone=" + phone + "&phpsessid=" + m.group(1));
		get(PASSPORT + "do=bind_phone&appid=" + game + "&code=" + smsCode(phone) + "&phpsessid=" + m.group(1));
	}

	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Waits until the stand-in, which the build starts beside the tests, accepts connections. */
	private static void awaitServer() {
		int port = Integer.getInteger("stub.port");
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return;
			} catch (Exception e) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("the server stand-in does not listen on " + port);
				}
				try {
					Thread.sleep(200);
				} catch (InterruptedException ie) {
					throw new AssertionError(ie);
				}
			}
		}
	}
}
