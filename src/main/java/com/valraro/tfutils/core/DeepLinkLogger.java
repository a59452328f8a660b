package com.valraro.tfutils.core;

/**
 * The app's preferences store under the name these callers use; see
 * {@link com.valraro.tfutils.prefs.DeepLinkLogger}.
 */
public final class DeepLinkLogger extends com.valraro.tfutils.prefs.DeepLinkLogger {

    private DeepLinkLogger() {
    }
}
