/*
 * Checks that the CrashHandler in place after start is the thread default, and that
 * CrashReportThread, run alone, writes one report file to the log folder on external storage. It
 * also checks that the thread adds a matching row to the debug provider's excs table. Before each
 * test, the @Before step clears DebugProvider's static database fields by reflection and registers
 * the provider again, so every run starts with a new database. The test stops the report thread's
 * looper itself, then reads the file and queries the provider.
 */
package com.dallelin.consumer.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.dallelin.consumer.AppTestBase;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Crash capture: the handler that the app sets up at start hands an uncaught error to its report
 * thread, which writes the report file and the debug provider's row. The handler itself then
 * ends the process, so the test runs the report thread alone.
 */
public class CrashReportTest extends AppTestBase {

	/**
	 * A device creates the manifest's providers as the process starts; Robolectric waits for the
	 * first query. DebugProvider keeps its database in statics, which outlive a test.
	 */
	@Before
	public void startDebugProvider() throws Exception {
		// Both statics are set to null; if either field is renamed, getDeclaredField throws
		// NoSuchFieldException and every test here fails during setup.
		for (String name : new String[] { "dbHelper", "database" }) {
			Field field = DebugProvider.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		// The authority given here must match the one the test later queries, or the query finds
		// no provider.
		Robolectric.setupContentProvider(DebugProvider.class, "com.kiki.testprovider");
	}

	@Test
	public void anUncaughtErrorWritesACrashReport() throws Exception {
		// assertSame requires the very instance that getInstance returns, not merely a handler of
		// the same class.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		File logs = new File(Environment.getExternalStorageDirectory(), "acmestore/log");

		// The thread is given the handler and the exception directly, so the step that ends the
		// process never runs.
		Thread reporter = new CrashReportThread(CrashHandler.getInstance(), new IllegalStateException("boom"));
		reporter.start();
		// list() is null until the folder exists, so both checks are needed; exactly one file
		// means exactly one report.
		waitUntil(() -> logs.list() != null && logs.list().length == 1);
		// The report thread keeps its looper running until the process ends.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			// Only the reporter's own looper is quit, and quitSafely still runs messages that are
			// already due, so work queued before the quit can finish.
			if (looper.getThread() == reporter) {
				looper.quitSafely();
			}
		}
		// The join is bounded at 5 seconds, so a looper that never quits fails on isAlive rather
		// than hanging the test run.
		reporter.join(5000);
		assertFalse(reporter.isAlive());

		String report = new String(Files.readAllBytes(logs.listFiles()[0].toPath()), "UTF-8");
		assertTrue(report.startsWith("Version:1.0\n"));
		assertTrue(report.contains("java.lang.IllegalStateException: boom"));
		// The cause is matched exactly as the report thread spells it.
		Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
				.query(Uri.parse("content://com.kiki.testprovider/excs"), null, "cause=?",
						new String[] { "UnCounghtException" }, null);
		assertTrue(rows.moveToFirst());
		rows.close();
	}
}
