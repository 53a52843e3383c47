/*
 * Reports process-wide crashes. init stores a context, keeps the previous default handler and
 * installs this singleton. When a crash comes with a context set, a CrashReportThread builds, logs
 * and saves the report while this thread waits three seconds and kills the process. With no
 * context but a previous handler, this thread tries to save a report and passes the throwable on.
 * buildCrashReport and saveLogFile are shared with CrashReportThread.
 */
package com.dallelin.consumer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;// 系统默认的UncaughtException处理类
	private static CrashHandler INSTANCE;// 单例模式
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");// 用于格式化日期,作为日志文件名的一部分
	
	private CrashHandler() {
	}

	/**
	 * Created on the first call and reused afterwards, so every caller shares one handler and one
	 * context.
	 */
	public static CrashHandler getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CrashHandler();
		}
		return INSTANCE;
	}

	/**
	 * Must run before crashes are handled here; the context stored now decides which path
	 * uncaughtException takes.
	 */
	public final void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器
		Thread.setDefaultUncaughtExceptionHandler(this);// 设置该CrashHandler为程序的默认处理器
	}

	public final void uncaughtException(Thread paramThread, Throwable paramThrowable) {
		paramThrowable.printStackTrace();
		// Becomes 1 only when both the throwable and the context are present, which selects the
		// report-thread path.
		int handled = 0;
		if ((paramThrowable != null) && (context != null)) {
			handled = 1;
			Thread localThread = new CrashReportThread(this, paramThrowable);
			localThread.start();
		}
		if ((handled == 0) && (defaultHandler != null)) {
			saveLogFile(buildCrashReport(context, paramThrowable));
			defaultHandler.uncaughtException(paramThread, paramThrowable);
			return;
		}
		// The three-second wait gives the report thread time to save the log and show its toast
		// before the process is killed.
		try {
			Thread.sleep(3000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}
	
	/**
	 * Writes to <external storage>/acmestore/log/crash-<yy-MM-dd-HH-mm-ss>.log and creates the
	 * directory if needed. Returns null when storage is not mounted or the write throws.
	 */
	File saveLogFile(String log){
    	// 获取当前时间,并作为时间戳
		String timestamp = dateFormat.format(new Date());
		String fileName = "crash-" + timestamp + ".log";
		// 检查sd卡
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory()+File.separator+"acmestore"+File.separator+"log";
			FileOutputStream fos;
			try {
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
		        File logFile = new File(dir, fileName);
				fos = new FileOutputStream(logFile);
				fos.write(log.getBytes());
				fos.close();
				return logFile;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The header with version, platform, model and message is added only when package info is
	 * found. The stack trace of the throwable, then of each cause in turn, follows. Returns null
	 * if the package lookup fails.
	 */
	static String buildCrashReport(Context context,Throwable ex){
		try {
			StringBuffer info = new StringBuffer();
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				info.append("Version:"+pi.versionName+"\n");
				info.append("VersionCode:"+pi.versionCode+"\n");
				info.append("android:"+Build.VERSION.RELEASE+"("+Build.MODEL+")\n");
				info.append("Exception:"+ex.getMessage()+"\n");
			}
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			Throwable cause = ex;
			do {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			} while (cause!=null);
			info.append(writer.toString());
			printWriter.close();
			return info.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
