package com.belnemex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** An uncaught exception is written to a crash report by the Application's handler. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@Test
	public void uncaughtExceptionWritesACrashReport() throws Exception {
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("boom in a worker");
		});
		thread.start();
		thread.join();

		File[] reports = new File(Environment.getExternalStorageDirectory(), "com.belnemex.mobile")
				.listFiles((dir, name) -> name.startsWith("crash_") && name.endsWith(".html"));
		assertEquals(1, reports.length);
		assertTrue(new String(Files.readAllBytes(reports[0].toPath())).contains("IllegalStateException: boom in a worker"));
	}
}
