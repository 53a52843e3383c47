/*
 * Creates plain threads with priority ApiClient.poolSize, which must lie between 1 and 10 or
 * setPriority throws.
 */
package com.dallelin.consumer.utils;

import java.util.concurrent.ThreadFactory;

final class PriorityThreadFactory
implements ThreadFactory
	{
		public final Thread newThread(Runnable paramRunnable)
		{
			Thread localThread = new Thread(paramRunnable);
			localThread.setPriority(ApiClient.poolSize);
			return localThread;
		}
}
