package com.belnemex.gamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;

/** The channel path (the stand-in's game 2) as a user meets it: the app started, then the steps shared by the tests. */
final class Channel {

	final AppDriver app = new AppDriver();
	MainActivity main;

	/** A device without SIM card: the phone tab offers the SMS code form instead of the one-key login. */
	Channel noSim() {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		return this;
	}

	/** Starts the app on game 2 and waits for its login screen. */
	Channel start() {
		main = app.game(2).start();
		app.text("快速注册");
		return this;
	}

	/** The URL the game page (MainActivity's WebView) last loaded. */
	String page() {
		return shadowOf(webView(main.getWindow().getDecorView())).getLastLoadedUrl();
	}

	/** Waits until the game page loads a URL that contains this text. */
	String pageWith(String text) {
		app.waitFor(() -> String.valueOf(page()).contains(text));
		return page();
	}

	/** Quick register: takes the name and password the stand-in proposes; returns them. */
	String[] register() {
		app.click("快速注册");
		EditText name = app.field("请输入账号");
		app.waitFor(() -> name.getText().length() > 0);
		String[] account = {name.getText().toString(), app.field("请输入密码").getText().toString()};
		app.click("注册并登录");
		return account;
	}

	/** Quick register, then the game page; the forced news read and the credentials card gone. Returns name and password. */
	String[] loggedIn() {
		String[] account = register();
		pageWith("login_skip.php");
		app.click("已读");
		app.waitFor(() -> app.activity(com.belnemex.gamesdk.activity.ZtSDKUIActivity.class) == null && !app.shows("进入游戏（"));
		return account;
	}

	/** Taps the float ball, then its menu item (账号, 礼包, 客服 or 公告), and waits for the user centre. */
	void menu(String item) {
		View ball = com.belnemex.gamesdk.floatView.ZtFloatView.getInstance().getContentView()
				.findViewById(com.belnemex.mobile.demo.R.id.img_floatwindows);
		app.click(ball);
		app.click(item);
		activity(com.belnemex.gamesdk.activity.ZtSDKUIActivity.class);
	}

	/** The game page's logout(): after the registration card (if any) is gone, back to the login screen. */
	void logout() throws Exception {
		app.waitFor(() -> !app.shows("进入游戏（"));
		js("logout");
		pageWith("background.html");
		app.waitFor(() -> app.shows("快速注册"));
	}

	/** Calls the game page's JavaScript interface AndroidCallBack, as the H5 game does. */
	void js(String method, String... args) throws Exception {
		Object js = shadowOf(webView(main.getWindow().getDecorView())).getJavascriptInterface("AndroidCallBack");
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		java.lang.reflect.Method m = js.getClass().getMethod(method, types);
		m.setAccessible(true);
		// ZtAPI.ztLogin ignores a call within 1.5 s (real time) of the last one
		Thread.sleep(1600);
		m.invoke(js, (Object[]) args);
		app.idle(200);
	}

	/** Waits for a toast with this text; returns the latest toast's text. */
	String toast(String text) {
		app.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks the shown button with exactly this text. */
	void button(String text) {
		View b = app.find(v -> v instanceof android.widget.Button && text.equals(((android.widget.Button) v).getText().toString()));
		if (b == null) {
			throw new AssertionError("no button \"" + text + "\"; shown: " + app.texts());
		}
		app.click(b);
	}

	static WebView webView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView w = webView(((ViewGroup) view).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	<T extends Activity> T activity(Class<T> cls) {
		app.waitFor(() -> app.activity(cls) != null);
		return app.activity(cls);
	}
}
