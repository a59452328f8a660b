/*
 * Queue contract: add at the tail, then peek at and remove the head.
 */
package com.ibm.mce.sdk.queue;

public interface TaskQueue {
	int size();
	void add(String task, String rawExtras);
	Task peek();
	void removeHead();
}
