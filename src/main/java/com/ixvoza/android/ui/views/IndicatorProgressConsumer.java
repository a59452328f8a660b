/*
 * Passes each PasswordStrengthResult it receives to the wrapped indicator's setIndicatorProgress.
 * create makes a fresh consumer per indicator, because the instance keeps a reference to that
 * indicator.
 */
package com.ixvoza.android.ui.views;

import com.ixvoza.android.pojo.response.PasswordStrengthResult;

import io.reactivex.functions.Consumer;

final class IndicatorProgressConsumer implements Consumer<PasswordStrengthResult> {

    private final PasswordStrengthIndicator indicator;

    private IndicatorProgressConsumer(PasswordStrengthIndicator indicator) {
        this.indicator = indicator;
    }

    public static Consumer<PasswordStrengthResult> create(PasswordStrengthIndicator indicator) {
        return new IndicatorProgressConsumer(indicator);
    }

    @Override
    public void accept(PasswordStrengthResult result) {
        indicator.setIndicatorProgress(result);
    }
}
