/*
 * Retrofit asks each registered CallAdapter.Factory in turn for an adapter. This factory claims
 * only service methods that carry @Retry and returns null for the rest, so the next factory
 * handles those. For a claimed method it wraps each raw Call in a RetryCall, which uses the
 * annotation and the Retrofit callback executor.
 */
package com.ixvoza.android.components.network.retry;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Returns an instance of {@link RetryCall}
 */
public class RetryCallAdapterFactory extends CallAdapter.Factory {

    private RetryCallAdapterFactory() {

    }

    public static RetryCallAdapterFactory create() {
        return new RetryCallAdapterFactory();
    }

    @Override
     public CallAdapter<?, ?> get(final Type returnType, final Annotation[] annotations,
                                  final Retrofit retrofit) {
        final Retry retryAnnotation = findRetryAnnotation(annotations);
        if (retryAnnotation == null) {
            return null;
        }

        // The next adapter in line is looked up, skipping this factory, only to supply the
        // response body type. The adapter returned below wraps the raw Call itself.
        final CallAdapter<?, ?> delegate = retrofit.nextCallAdapter(this, returnType, annotations);

        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @Override
            public Object adapt(final Call<Object> call) {
                return new RetryCall<>(call, retryAnnotation, retrofit.callbackExecutor());
            }
        };
    }

    private Retry findRetryAnnotation(final Annotation[] annotations) {

        // If several Retry annotations were present, the first one in the array would win.
        for (final Annotation annotation : annotations) {

            if (annotation instanceof Retry) {
                return (Retry)annotation;
            }
        }

        return null;
    }
}
