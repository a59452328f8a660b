package com.ixvoza.android.components.network.retry;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that contains information to retry a {@link retrofit2.Call}.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Retry {

    /**
     * Number of extra attempts after the first. 0 means the request is sent only once.
     */
    int maxRetries();
    /**
     * HTTP status that triggers a retry. Any other status, or a failure, is delivered at once.
     */
    int code();
}
