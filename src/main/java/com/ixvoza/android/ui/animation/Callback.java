/*
 * Listener with one method, run after a reveal transition has finished.
 */
package com.ixvoza.android.ui.animation;

public interface Callback {
	void onComplete();
}
