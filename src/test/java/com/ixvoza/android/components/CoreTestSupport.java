package com.ixvoza.android.components;

import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Application;

import com.ixvoza.android.App;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.pojo.response.AddProductOptions;
import com.ixvoza.android.pojo.response.ApiResponse;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/** What the core tests share: the objects the app's DI graph injected, and waiting on the main looper. */
public final class CoreTestSupport {

    private CoreTestSupport() {
    }

    /**
     * Starts the test as the app's process would start: App keeps its instance (and so its DI
     * graph and the context behind them) in a static field, which an earlier test's application
     * left set, so Robolectric's new application skipped its start. Call it before each test.
     */
    public static void startProcess() throws Exception {
        Field instance = App.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Application app = RuntimeEnvironment.getApplication();
        if (instance.get(null) != app) {
            instance.set(null, app);
            Timber.uprootAll();
            Method start = App.class.getDeclaredMethod("initLibraries");
            start.setAccessible(true);
            start.invoke(app);
        }
    }

    /** The field of the given type that the app's component injected into the target. */
    public static <T> T injected(Object target, Class<T> type) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == type) {
                    try {
                        field.setAccessible(true);
                        return type.cast(field.get(target));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    /** Idles the main looper until done (at most about five seconds). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Stores an account with its password as the app does before a sign-in, then makes a signed
     * call: the app's token interceptor signs in on the way. Returns the call's response.
     */
    public static Response<ApiResponse<AddProductOptions>> signIn(AccountSession session, ApiClient api,
            String username, String password) throws InterruptedException {
        Account account = session.getOrCreateAccount(username, null, password);
        session.setSelectedAccount(account);
        AtomicReference<Response<ApiResponse<AddProductOptions>>> result = new AtomicReference<>();
        api.getProductOptions(new Callback<ApiResponse<AddProductOptions>>() {
            @Override
            public void onResponse(Call<ApiResponse<AddProductOptions>> call, Response<ApiResponse<AddProductOptions>> response) {
                result.set(response);
            }

            @Override
            public void onFailure(Call<ApiResponse<AddProductOptions>> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }
}
