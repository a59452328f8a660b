/*
 * Maps a Throwable to whatever PasswordStrengthIndicator.toErrorResult returns for it. It holds no
 * state, so a single shared instance is returned by getInstance.
 */
package com.ixvoza.android.ui.views;

import io.reactivex.functions.Function;

final class ErrorMessageMapper implements Function<Throwable, Object> {
    private static final ErrorMessageMapper INSTANCE = new ErrorMessageMapper();

    private ErrorMessageMapper() {
    }

    public static Function<Throwable, Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Throwable throwable) throws Exception {
        return PasswordStrengthIndicator.toErrorResult(throwable);
    }
}
