/*
 * Maps each password string to the result of checkStrength on the wrapped indicator. create builds
 * one mapper per indicator, since the mapper keeps a reference to that indicator.
 */
package com.ixvoza.android.ui.views;

import io.reactivex.functions.Function;

final class StrengthCheckMapper implements Function<String, Object> {
    private final PasswordStrengthIndicator indicator;

    private StrengthCheckMapper(PasswordStrengthIndicator indicator) {
        this.indicator = indicator;
    }

    public static Function<String, Object> create(PasswordStrengthIndicator indicator) {
        return new StrengthCheckMapper(indicator);
    }

    @Override
    public Object apply(String password) throws Exception {
        return indicator.checkStrength(password);
    }
}
