/*
 * Runs a BaseSimpleTask's loadCache on a separate thread; the task's constructor starts it when a
 * cache file exists.
 */
package com.dallelin.consumer.model;

final class SimpleTaskThread extends Thread {
	final BaseSimpleTask task;

	SimpleTaskThread(BaseSimpleTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.loadCache();
	}
}
