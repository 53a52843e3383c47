/*
 * Makes the threads of the BaseSimpleTask pool, reading BaseSimpleTask.threadPriority at each
 * creation, so a change to it applies only to threads made afterwards.
 */
package com.dallelin.consumer.model;

import java.util.concurrent.ThreadFactory;

/**
 * 设置后台任务线程的优先级
 */
final class SimpleTaskThreadFactory implements ThreadFactory {
	@Override
	public final Thread newThread(Runnable paramRunnable) {
		Thread localThread = new Thread(paramRunnable);
		// 设置优先级，在后台运行
		localThread.setPriority(BaseSimpleTask.threadPriority);
		return localThread;
	}

}
