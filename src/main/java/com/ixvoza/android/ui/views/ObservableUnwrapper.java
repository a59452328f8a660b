/*
 * Maps an io.reactivex.l value by passing it unchanged to PasswordStrengthIndicator.unwrap and
 * returning the result. It holds no state, so getInstance returns one shared instance.
 */
package com.ixvoza.android.ui.views;

import io.reactivex.functions.Function;

final class ObservableUnwrapper implements Function<io.reactivex.l, Object> {
    private static final ObservableUnwrapper INSTANCE = new ObservableUnwrapper();

    private ObservableUnwrapper() {}

    public static Function<io.reactivex.l, Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(io.reactivex.l observable) throws Exception {
        return PasswordStrengthIndicator.unwrap(observable);
    }
}
