package com.belnemex.mobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnemex.h5game.AppDriver;
import com.belnemex.h5game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The page's submitExtendData(...): the role data reaches the stand-in; a call with a bad number is dropped. */
@RunWith(RobolectricTestRunner.class)
public class RoleDataTest {

	@Test
	public void roleDataIsKeptByTheServer() throws Exception {
		AppDriver app = new AppDriver();
		MainActivity main = Platform.loggedIn(app, "player34", "secret34");
		String uid = ZtAPI.getInstance().ztGetUid();
		submit(main, "bad", "x");
		submit(main, "r34", "1700000000");
		assertTrue(app.waitFor(() -> log().contains("kept role 1|" + uid + "|r34 ")));
		assertTrue(log().matches("(?s).*kept role 1\\|" + uid + "\\|r34 \\{[^\\n]*roleName=勇者.*"));
		assertFalse(log().contains("|bad "));
	}

	private static void submit(MainActivity main, String roleId, String createTime) throws Exception {
		Platform.page(main, "submitExtendData", "3", "1", "一区", "勇者", "10", roleId, "500", createTime, "0", "",
				"0", "", "100", "1", "战士", "男", "0", "", "2", "0", "");
	}

	private static String log() {
		try {
			return new String(Files.readAllBytes(new File(System.getProperty("stub.log")).toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
