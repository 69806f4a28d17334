/*
 * Starts three HandlerThreads inside a lazily created shared instance and hands them out by lowest
 * use count, so callers are spread across the threads. The counts only ever grow.
 */
package com.zk.lk_common;

import android.os.HandlerThread;

public class HandlerThreadPool {
	public PoolThread[] threads = new PoolThread[3];
	
	public static HandlerThreadPool instance;
	
	public static HandlerThreadPool getInstance() {
		if (instance == null) {
			instance = new HandlerThreadPool();
		}
		return instance;
	}
	
	public HandlerThreadPool() {
		for (int i = 0; i < threads.length; i++) {
			PoolThread pt = new PoolThread();
			pt.thread = new HandlerThread("MyHandleThreadPool_" + i); 
			pt.thread.start();
			pt.useCount = 0;
			threads[i] = pt;
		}
	}
	
	// Hands out the least used thread and counts the new use
	public HandlerThread acquireThread(){
		PoolThread leastUsed = threads[0];
		for (int i = 1; i < threads.length; i++) {
			// The strict comparison resolves ties toward the lower index. Example: with counts 1,
			// 0, 0 the thread at index 1 is returned and its count becomes 1.
			if (leastUsed.useCount > threads[i].useCount) {
				leastUsed = threads[i];
			}
		}
		leastUsed.useCount++;
		return leastUsed.thread;
	}

	
	public class PoolThread {

		public HandlerThread thread;
		public int useCount;
		
	}
}
