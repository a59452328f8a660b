/*
 * Converts each CharSequence to a String through toString. The conversion holds no state, so
 * getInstance returns one shared instance for all callers.
 */
package com.ixvoza.android.ui.views;

import io.reactivex.functions.Function;

final class ToStringMapper implements Function<CharSequence, String> {
    private static final ToStringMapper INSTANCE = new ToStringMapper();

    private ToStringMapper() {
    }

    public static Function<CharSequence, String> getInstance() {
        return INSTANCE;
    }

    @Override
    public String apply(CharSequence charSequence) {
        return charSequence.toString();
    }
}
