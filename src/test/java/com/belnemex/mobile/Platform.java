package com.belnemex.mobile;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;
import com.belnemex.h5game.R;
import com.belnemex.mobile.activity.ControlCenterActivity;
import com.belnemex.mobile.activity.ZtGameNotifyActivity;

import org.robolectric.Shadows;

import java.lang.reflect.Method;

/** Steps of the platform login path (game 1) that the tests of com.belnemex.mobile share. */
final class Platform {

	/** Starts the app and closes the login notice where the game has one: the login dialog shows. */
	static MainActivity toLoginDialog(AppDriver app) {
		MainActivity main = app.start();
		app.waitFor(() -> app.activity(ZtGameNotifyActivity.class) != null || app.find(v -> v instanceof EditText) != null);
		if (app.activity(ZtGameNotifyActivity.class) != null) {
			closeNotice(app);
		}
		app.field("请输入账号");
		return main;
	}

	/** Closes the login notice that a new login shows first (Back, as a user would). */
	static void closeNotice(AppDriver app) {
		if (!app.waitFor(() -> app.activity(ZtGameNotifyActivity.class) != null)) {
			throw new AssertionError("no notice; shown: " + app.texts());
		}
		app.activity(ZtGameNotifyActivity.class).onBackPressed();
		app.field("请输入账号");
	}

	/** Waits out ztLogin's 1.5 s double-tap guard (wall clock), as a user who starts, logs out or logs in again does. */
	static void later() throws InterruptedException {
		Thread.sleep(1600);
	}

	/** Taps the float button, then this tab of its menu (账号, 消息, 礼包, 游戏): the personal centre opens. */
	static void personalCentre(AppDriver app, String tab) {
		app.click(app.find(v -> v instanceof ImageButton));
		app.click(tab);
		if (!app.waitFor(() -> app.activity(ControlCenterActivity.class) != null && app.shows("账号管理"))) {
			throw new AssertionError("no personal centre; shown: " + app.texts());
		}
	}

	/** Taps the row of the shown list at this position. */
	static void tapRow(AppDriver app, int position) {
		ListView list = (ListView) app.find(v -> v instanceof ListView);
		list.performItemClick(list.getChildAt(position), position, position);
		app.idle(100);
	}

	/** Types the account and password into the login dialog and taps 登录. */
	static void login(AppDriver app, String uname, String pwd) {
		app.type(app.field("请输入账号"), uname);
		app.type(app.field("请输入密码"), pwd);
		app.click("登录");
	}

	/** The start, the notice and an account login, up to the game page. */
	static MainActivity loggedIn(AppDriver app, String uname, String pwd) throws Exception {
		AppDriver.account(1, uname, pwd);
		MainActivity main = toLoginDialog(app);
		login(app, uname, pwd);
		if (!app.waitFor(() -> url(main).contains("login_skip.php"))) {
			throw new AssertionError("no game page; url " + url(main) + ", shown: " + app.texts());
		}
		return main;
	}

	/** Calls the H5 page's JavaScript bridge (AndroidCallBack), as the game page does. */
	static void page(Activity main, String method, String... args) throws Exception {
		Object bridge = Shadows.shadowOf(web(main)).getJavascriptInterface("AndroidCallBack");
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				m.invoke(bridge, (Object[]) args);
			}
		}
	}

	/** The page's pay(...) for this price (yuan) and game coins, role 勇者 on server 1. */
	static void pay(Activity main, String price, String coins) throws Exception {
		page(main, "pay", "1", coins, "ext", price, "p1", "元宝", "元宝礼包", "r1", "10", "勇者", "1", "一区", "0");
	}

	/** The game's WebView. */
	static WebView web(Activity main) {
		return (WebView) ((ViewGroup) main.findViewById(R.id.rootView)).getChildAt(0);
	}

	/** The URL the game's WebView last loaded. */
	static String url(Activity main) {
		String url = Shadows.shadowOf(web(main)).getLastLoadedUrl();
		return url == null ? "" : url;
	}
}
