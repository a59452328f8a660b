package com.valraro.tfutils.preferences;

/**
 * The app's preferences store under the name these callers use; see
 * {@link com.valraro.tfutils.prefs.DeepLinkLogger}.
 */
public final class PreferenceHelper extends com.valraro.tfutils.prefs.DeepLinkLogger {

    private PreferenceHelper() {
    }
}
