package com.valraro.tfnetworkutils.request;

/**
 * A request in flight that its starter can cancel, e.g. when the screen that waits for it goes
 * away.
 */
public interface RequestHandle {

    void cancel();
}
