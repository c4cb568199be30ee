/*
 * One process-wide, unbounded FIFO queue of string tasks, created lazily through a holder class;
 * producers call addTask and consumers block in takeTask.
 */
package com.selredex.apptrace.sdk;

import java.util.concurrent.LinkedBlockingQueue;

public class TaskQueue{
	private LinkedBlockingQueue<String> _queue = new LinkedBlockingQueue<String>();
	
	private static class SingletonHolder{
		static final TaskQueue instance = new TaskQueue();
	}
	
	public static TaskQueue getInstance() {
		return SingletonHolder.instance;
	}
	
	public void addTask(String task) {
		try {
			_queue.put(task);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public int getCount() {
		return _queue.size();
	}
	
	public String takeTask() {
		String task = null;
		try {
			// Waits until a task is available; if the thread is interrupted, it returns null,
			// which callers must handle.
			task = _queue.take();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return task;
	}
}
