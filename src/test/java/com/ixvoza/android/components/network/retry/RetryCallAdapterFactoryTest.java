/*
 * Runs two Retrofit calls marked with @Retry against an HttpServer on a free loopback port and
 * checks how RetryCallAdapterFactory repeats them. /busy answers 520 until its ninth request, so
 * with maxRetries = 2 the call stops after one first try and two retries and delivers the last
 * 520. /gone answers 404, which is not the marked code, so it is sent once. Server-side counters
 * count the requests, and an int array filled by the callbacks carries the delivered codes to the
 * test thread.
 */
package com.ixvoza.android.components.network.retry;

import static com.ixvoza.android.components.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import stubserver.StubServer;

/** A call marked @Retry is sent again on its status code, as often as the mark allows. */
@RunWith(RobolectricTestRunner.class)
public class RetryCallAdapterFactoryTest {

    interface Service {
        @Retry(maxRetries = 2, code = 520)
        @GET("/busy")
        Call<Void> busy();

        @Retry(maxRetries = 2, code = 520)
        @GET("/gone")
        Call<Void> gone();
    }

    @Test
    public void onlyTheMarkedStatusIsRetriedAndTheLastAnswerDelivered() throws Exception {
        AtomicInteger busy = new AtomicInteger();
        AtomicInteger gone = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The three allowed requests count 1, 2 and 3, all below 9, so each gets 520. The asserted
        // count of 3 shows that the retry limit, not a 200, ends the loop.
        server.createContext("/busy", e -> StubServer.send(e, busy.incrementAndGet() < 9 ? 520 : 200, "text/plain", new byte[0]));
        server.createContext("/gone", e -> {
            gone.incrementAndGet();
            StubServer.send(e, 404, "text/plain", new byte[0]);
        });
        server.start();
        try {
            Service service = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort())
                    .addCallAdapterFactory(RetryCallAdapterFactory.create()).build().create(Service.class);
            // Zero marks a slot whose code has not arrived; a delivered HTTP status is never zero,
            // so the await below ends only once both callbacks have run.
            int[] codes = new int[2];
            service.busy().enqueue(callback(codes, 0));
            service.gone().enqueue(callback(codes, 1));
            await(() -> codes[0] != 0 && codes[1] != 0);
            assertEquals(520, codes[0]);
            assertEquals(3, busy.get());
            assertEquals(404, codes[1]);
            assertEquals(1, gone.get());
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    private static Callback<Void> callback(int[] codes, int index) {
        return new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                codes[index] = response.code();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // A transport failure becomes an AssertionError instead of leaving its slot at
                // zero.
                throw new AssertionError(t);
            }
        };
    }
}
