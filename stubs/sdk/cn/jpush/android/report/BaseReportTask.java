package cn.jpush.android.report;

import android.content.Context;

import org.json.JSONArray;

/**
 * Stand-in for the JPush SDK's statistics report task of one type. The SDK collects nothing here,
 * so every report is empty and a run sends nothing.
 */
public abstract class BaseReportTask implements Runnable {
	protected final String type;
	private final boolean extraReports;

	/** The last flag is the SDK's own, which the stand-in has no use for. */
	public BaseReportTask(Context context, String type, boolean extraReports, boolean flag) {
		this.type = type;
		this.extraReports = extraReports;
	}

	public abstract void execute();

	@Override
	public void run() {
		execute();
	}

	protected JSONArray getBatchedRecords() {
		return new JSONArray();
	}

	protected boolean hasExtraReports() {
		return extraReports;
	}

	protected String getExtraBatchedReport() {
		return "";
	}

	protected String getCachedReport() {
		return "";
	}

	protected String getExtraCachedReport() {
		return "";
	}

	protected String getStatusReport() {
		return "";
	}

	protected String getExtraStatusReport() {
		return "";
	}

	protected void finish() {
	}
}
