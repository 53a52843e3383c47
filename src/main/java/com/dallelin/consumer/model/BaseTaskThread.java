/*
 * Runs a BaseTask's loadCache on its own thread, keeping the file read and parse off the caller's
 * thread.
 */
package com.dallelin.consumer.model;

/**
 * 本地数据读取任务
 */
final class BaseTaskThread extends Thread {
	final BaseTask task;
	/**读取本地文件**/
	BaseTaskThread(BaseTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.loadCache();
	}
}
