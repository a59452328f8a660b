package com.ibm.mce.sdk.queue;

import android.content.Context;

import com.ibm.mce.sdk.alarm.AlarmHelper;
import com.ibm.mce.sdk.util.Logger;
import com.ibm.mce.sdk.service.PersistentAlarmScheduler;
import com.ibm.mce.sdk.service.QueueAlarmListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TaskQueueManager provides management for the
 * underlying {@link TaskQueue}. The idea is to serially process
 * tasks.
 */

/*
 * Asynch flow goes like this:
 *  a) First check queue is empty
 *  	i) if empty, just add it to queue and, start alarm.
 *  	ii) if not empty, just call add task to queue.
 *  b) if onSuccess is called, dequeue head, peek at next and start alarm.
 *  c) peek at head and start alarm if onFailure is called.
 *  d) if any exceptions from a || b || c, cancel the alarm.
 */
public abstract class TaskQueueManager {
	
	/** Queue where tasks are stored */
	private TaskQueue queue;
	
	/** Context to be used */
	private Context context;
	
	/** lock to synchronize on when adding to, removing from queue */
	private static final Object lock = new Object();
	
	/**
	 * Constructor 
	 */
	public TaskQueueManager(Context context, TaskQueue queue){
		this.context = context;
		this.queue = queue;
	}
	
	
	/**
	 * Resets the listener, cancels its alarm with the scheduler
	 * and removes the head from the queue.
	 */
	private void removeHeadAndStartAlarm(QueueAlarmListener listener) {
		// A head whose listener could not be instantiated is removed too, so it cannot block the
		// tasks behind it.
		if(listener != null) {
			listener.onFinish(context);
			
			new PersistentAlarmScheduler(context).cancelAlarm(context, listener);
		}
		// The head is removed only after the listener has been reset and its alarm cancelled
		// with the scheduler.
		queue.removeHead();
	}
	
	/**
	 * Starts the underlying alarm for the given listener.
	 */
	private void startAlarm(QueueAlarmListener listener, 
			boolean immediately, Map<String, String> extras, boolean failure) {
		
		// On failure the listener records the failure instead of resetting, so its failure state
		// carries over from one retry to the next.
		if(failure) {
			listener.prepare(context);
		} else {
			listener.onFinish(context);
		}
		
		new PersistentAlarmScheduler(context)
			.scheduleAlarm(listener, true, extras, immediately);
	}

	
	/** 
	 * Stores a task in the queue; the task column holds
	 * the class/listener name.
	 */
	private void saveTask (String listenerName, JSONObject extras){
		//add to queue
		String plainExtras = extras != null ? extras.toString() : null;
		queue.add(listenerName, plainExtras);
	}

	
	/**
	 * @param listenerName name of the {@link QueueAlarmListener}
	 * @return an instance of the {@link QueueAlarmListener} or null.
	 */
	private static QueueAlarmListener instantiateListener(
			String listenerName) {
		try {
			if (listenerName == null) {
				Logger.logWarn("QueueManger", "listenerName is null");
			} else {
				// This needs a public no-arg constructor. A class that is not a QueueAlarmListener
				// throws ClassCastException, which is not caught here and reaches the caller's
				// Throwable handler.
				return (QueueAlarmListener) Class.forName(
						listenerName).newInstance();
			} 
		} catch (NoClassDefFoundError e) {
			// listener class is not available at runtime
		} catch (ClassNotFoundException e) {
			Logger.logDebug("QueueManger", "Listener class not found", e);
		} catch (IllegalAccessException e) {
			Logger.logDebug("QueueManger",
					"Listener is not public or lacks public constructor", e);
		} catch (InstantiationException e) {
			Logger.logDebug("QueueManger", "Could not create instance of listener", e);
		}
		// A null name, a missing class or a failed construction all end here with null.
		return null;
	}
	
	/**
	 * If this ever runs into an error, cancel the alarm.
	 */
	private void reportError() {
		// Every public entry point calls this on any Throwable. The queue contents are left as
		// they are.
		AlarmHelper.cancelAlarm(context);
	}
	
	Map<String, String> parseExtras(String extras) throws JSONException  {
		// Malformed text throws JSONException. Callers log it and go on with null extras.
		JSONObject json = new JSONObject(extras);
		Map<String,String> extraMap = new HashMap<String,String>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// getString coerces non-string values, so {"n":5} gives "n" -> "5".
			extraMap.put(key, json.getString(key));
		}
		return extraMap;
	}


	
	//****************  PUBLIC INTERFACE *****************************//
	/**
	 * If call is successful, do the following:<br/>
	 * <ul>
	 * <li> get head of queue, instantiate 
	 * the listener, register it and remove the head from the queue.  </li>
	 * <li> if the queue is not empty, start the alarm for the next task</li>
	 * </ul>
	 */
	public void onSuccess() {
		try	{
			synchronized(lock)	{
				//[a] remove head
				Task task = queue.peek();
				// An empty queue makes a success call a no-op.
				if (task != null) {
					String listenerName = task.getTask(); 
					Logger.logDebug("QueueManger", "[TASKQUEUE] Completed Successfully " + task);
					QueueAlarmListener listener = instantiateListener(listenerName);
					removeHeadAndStartAlarm(listener);
					// This checks the queue after the completed head was removed, so it only
					// chains when another task is waiting.
					if(!isEmpty()) {
						//[b] Look ahead
						Task nextTask = queue.peek();
						QueueAlarmListener next = null;
						if(nextTask != null) {
							listenerName = nextTask.getTask();
							next = instantiateListener(listenerName);
	
							if(next != null) {
								Map <String, String> extras = null;
								String rawExtras = nextTask.getExtra();
								if(rawExtras != null) {
									try {
										extras = parseExtras(rawExtras);
									} catch (JSONException e) {
										// A task with unparsable extras is still started, with
										// null extras.
										e.printStackTrace();
									}
								}
								//[c] Start the alarm for the next listener immediately
								startAlarm(next, true, extras, false);
								Logger.logDebug("QueueManger", "---- (Success) Queue is not " +
										"start alarm for Listener: " + nextTask.getTask() + " ----");
							} else {
								// A task whose listener cannot be instantiated never runs; it is
								// dropped like a completed one, and the task behind it is started.
								onSuccess();
							}
						}
					} else {
						Logger.logDebug("QueueManger", "---- (Success) Queue is empty. ----");
					}
				}
			}
		} catch (Throwable e) {
			// A failure at any step cancels the alarm, so no further task runs until another call
			// restarts the chain.
			reportError();
		}
	}
	
	/**
	 * If empty, start timer, else add the task.
	 */
	public void addTask(QueueAlarmListener sameListener, Map <String, String> extras)
	{
		try {
			synchronized(lock)
			{
				JSONObject json = new JSONObject(extras);
				//[a] is the queue empty?.
				if(isEmpty()) {
					
					//[c] add to queue, then start the alarm for this new task
					Logger.logDebug("QueueManger", "____ (Add) Queue is empty for Listener: "
							+ sameListener.getClass().getName() + ", Start alarm ____");
					// Only the class name is persisted, and instantiateListener later recreates
					// the listener from it. The listener class must therefore be loadable by name
					// with a public no-arg constructor.
					saveTask(sameListener.getClass().getName(),json);
					startAlarm(sameListener, true, extras, false);
				} else {
					Logger.logDebug("QueueManger", "____ (Add) Queue is not empty, " +
							"just add task for Listener:" + sameListener.getClass().getName() + " to the Queue ----");
					saveTask(sameListener.getClass().getName(), json);
					// A head whose listener cannot be instantiated never runs, so nothing would
					// start the tasks behind it: it is dropped as in onSuccess.
					if (instantiateListener(queue.peek().getTask()) == null) {
						onSuccess();
					}
				}
			}
		}catch(Throwable e) {
			reportError();
		}
	}
	
	/**
	 * Tries to restart the underlying queue
	 */
	public void onFailure() {
		try {
			synchronized(lock) {
                // logs the current queue count
                isEmpty();
                // get head from queue
                Task task = queue.peek();
				QueueAlarmListener listener = null;
				if(task != null) {
					listener = instantiateListener(task.getTask());
					if(listener != null) {
						Map <String, String> extras = null;
						String rawExtras = task.getExtra();
						if(rawExtras != null) {
							try {
								extras = parseExtras(rawExtras);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

                        Logger.logDebug("QueueManger", "[TASKQUEUE] Failed " + task);
						// The failed task stays at the head and is rescheduled (not immediately)
						// with its failure recorded.
						startAlarm(listener, false, extras, true);
					}
				}
			}
		} catch (Throwable e) {
			reportError();
		}
	}
	
	/**
	 * Checks if the queue is empty, or not.
	 * @return true if the queue holds no tasks
	 */
	public boolean isEmpty() {
		int queueCount = queue.size();
		Logger.logVerbose("QueueManger", "[TASKQUEUE] Queue count for " + getClass().getName() + " is: " + queueCount + " ----");
		// A size of 0 is treated as empty.
		return (queueCount < 1 ? true : false);
	}
}
