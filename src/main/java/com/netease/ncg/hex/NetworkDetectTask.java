/*
 * Base for network probe tasks run on a worker thread. A subclass polls checkCancelled during its
 * run and calls finish with a score when done. Both report to the optional listener under the task
 * name.
 */
package com.netease.ncg.hex;

import android.net.Network;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

public abstract class NetworkDetectTask implements Runnable {
	public final DetectListener listener;
	/**
	 * volatile, so a cancel set from another thread is seen by the worker thread.
	 */
	public volatile boolean cancelled;
	public Network network;
	public final String taskName;

	public NetworkDetectTask(String taskName, DetectListener listener) {
		this.network = null;
		this.cancelled = false;
		this.taskName = taskName;
		this.listener = listener;
	}

	@WorkerThread
	public final boolean checkCancelled() {
		// A cancel is reported with the fixed score 3000 and a "User cancel" exception. Each call
		// made while cancelled reports again, so polling after a true result sends repeated
		// onFinished calls.
		if (this.cancelled) {
			Exception e = new Exception("User cancel");
			if (this.listener != null) {
				this.listener.onFinished(this.taskName, 3000L, e);
			}
		}
		return this.cancelled;
	}

	@WorkerThread
	public final void finish(long score) {
		if (this.listener != null) {
			this.listener.onFinished(this.taskName, score, null);
		}
		NetTester.log(4, "finish detect", this.taskName);
	}

	public interface DetectListener {
		@WorkerThread
		void onFinished(String str, long j, @Nullable Exception exc);

		@WorkerThread
		void onProgress(String str, long j, int i);
	}
}
