/*
 * Runs after an activity's onCreate() and passes that activity's application context to
 * MPContext.initializeWithContext, so the library is set up from whichever activity is created.
 * One instance is made when the class loads and is reached through aspectOf(). If creating it
 * throws, the cause is kept, and aspectOf() reports that cause instead of returning null.
 */
package com.dalnonex.mpulse.android.aspects;

import android.app.Activity;

import com.dalnonex.mpulse.android.MPContext;
import com.dalnonex.mpulse.core.MPLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

@SuppressWarnings("unused")
public class ActivityAspects {
	private static final String LOG_TAG = "ActivityAspects";

	public static ActivityAspects ajc$perSingletonInstance;

	private static Throwable ajc$initFailureCause;

	static {
		// A failure while creating the single instance is stored rather than thrown, so class
		// loading still succeeds and the failure shows up later through aspectOf().
		try {
			ajc$postClinit();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}

    public ActivityAspects() {
        super();
    }

	private static void ajc$postClinit() {
		ActivityAspects.ajc$perSingletonInstance = new ActivityAspects();
	}

	public static ActivityAspects aspectOf() {
		if (ActivityAspects.ajc$perSingletonInstance == null) throw new NoAspectBoundException("com_dalnonex_mpulse_android_aspects_ActivityAspects", ajc$initFailureCause);
		return ActivityAspects.ajc$perSingletonInstance;
	}

	/**
	 * Lets callers check for the instance without getting the exception that aspectOf() throws.
	 */
	public static boolean hasAspect() {
		return ActivityAspects.ajc$perSingletonInstance != null;
	}

	/** Pointcut: Activity.onCreate(). */
	void activityOnCreatePointcut() {
	}

	/** Advice: runs after an activity's onCreate(). */
	public void ajc$after$com_dalnonex_mpulse_android_aspects_ActivityAspects$1$6664750c(JoinPoint thisJoinPoint) {
        if (!(thisJoinPoint.getTarget() instanceof String)) {
            MPLog.debug(LOG_TAG, "MPulse - ActivityAspects - after() : Activity_onCreate() - target: " + thisJoinPoint.getTarget());
            
        	// initialize with the application context of the activity
            MPContext.initializeWithContext(((Activity) thisJoinPoint.getTarget()).getApplicationContext());
        }
	}

}
