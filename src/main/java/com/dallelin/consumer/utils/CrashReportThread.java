/*
 * Does the reporting work for CrashHandler. A Looper is prepared so the debug-only toast can show
 * from this thread. The report is then built, logged through DebugProvider and saved, and loop()
 * keeps the thread alive until the process is killed.
 */
package com.dallelin.consumer.utils;

import android.os.Looper;
import android.widget.Toast;

final class CrashReportThread extends Thread {
	final CrashHandler owner;
	
	private final Throwable throwable;

	CrashReportThread(CrashHandler crashHandler, Throwable ex) {
		this.owner = crashHandler;
		throwable = ex;
	}

	public final void run() {
		Looper.prepare();
		if (Logger.debug) {
			Logger.showToast(owner.context, "抱歉，程序出现异常即将退出！", Toast.LENGTH_SHORT);
		}
		String log = CrashHandler.buildCrashReport(owner.context, throwable);
		DebugProvider.logException("UnCounghtException", log);
		owner.saveLogFile(log);
		Looper.loop();
	}
}
