package com.belnemex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;
import com.belnemex.mobile.floatView.ZtFloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

/** Back asks first; confirmed, ztExit removes the float button and onExit ends the game (System.exit(0)). */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	@Test
	@SuppressWarnings("removal")
	public void backConfirmedExitsTheGame() throws Exception {
		AppDriver app = new AppDriver();
		MainActivity main = Platform.loggedIn(app, "player35", "secret35");
		main.onBackPressed();
		app.text("主人，现在还早，要不要再玩一会？？");
		app.click("再玩一会");
		assertFalse(main.isFinishing());
		assertTrue(ZtFloatView.getInstance().isShowing());

		main.onBackPressed();
		int[] status = {-1};
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			assertThrows(SecurityException.class, () -> app.click("一会再玩"));
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(0, status[0]);
		assertTrue(main.isFinishing());
		assertFalse(ZtFloatView.getInstance().isShowing());
	}
}
