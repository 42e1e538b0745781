/*
 * Adds retries to Retrofit calls. get wraps the next adapter in the chain and takes the retry
 * count from a @Retry annotation on the service method, or else from the factory default. adapt
 * wraps each call in RetryingCall when that count is positive. Its enqueue installs a
 * RetryCallback, which re-enqueues a clone after a failure or a non-success response until the
 * count is spent. Only the asynchronous path retries.
 */
package live.onlyp.hypersonic.apiservices;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;

import okio.Timeout;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetryCallAdapterFactory extends CallAdapter.Factory {
    private final int maxRetries;

    public RetryCallAdapterFactory(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    static boolean isRetryAnnotation(Annotation annotation) {
        return annotation instanceof Retry;
    }

    static Retry toRetryAnnotation(Annotation annotation) {
        return (Retry) annotation;
    }

    // Finds a @Retry annotation on the service method; streams need API 24.
    private Retry getRetry(Annotation[] annotations) {
        // Below this level the annotation is ignored and the factory default applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }
        return (Retry) Arrays.stream(annotations).parallel()
                .filter(RetryCallAdapterFactory::isRetryAnnotation)
                .map(RetryCallAdapterFactory::toRetryAnnotation)
                .findFirst().orElse(null);
    }

    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        int retries = this.maxRetries;
        Retry retry = getRetry(annotations);
        // A @Retry max of 0 turns retries off for that method even when the default is positive,
        // because adapt then skips wrapping.
        if (retry != null) {
            retries = retry.max();
        }
        Log.d("IPTVHypersonic", "Starting a CallAdapter with " + this.maxRetries + " retries.");
        // nextCallAdapter returns the adapter after this factory, so the real return type is still
        // handled further down the chain.
        return new RetryCallAdapter(retrofit.nextCallAdapter(this, type, annotations), retries);
    }

    public class RetryCallAdapter<R, T> implements CallAdapter<R, T> {
        private final CallAdapter<R, T> delegated;
        private final int maxRetries;

        private RetryCallAdapter(CallAdapter<R, T> delegated, int maxRetries) {
            this.delegated = delegated;
            this.maxRetries = maxRetries;
        }

        public T adapt(Call<R> call) {
            int retries = this.maxRetries;
            Call<R> adaptedCall = call;
            // With zero or negative retries the call passes through unwrapped.
            if (retries > 0) {
                adaptedCall = new RetryingCall<>(call, retries);
            }
            return this.delegated.adapt(adaptedCall);
        }

        public Type responseType() {
            return this.delegated.responseType();
        }
    }

    public static class RetryCallback<T> implements Callback<T> {
        private final Call<T> call;
        private final Callback<T> callback;
        private final int maxRetries;
        /**
         * Shared across every re-enqueue because each clone is enqueued with this same callback,
         * and failures and unsuccessful responses both advance it.
         */
        private final AtomicInteger retryCount = new AtomicInteger(0);

        private RetryCallback(Call<T> call, Callback<T> callback, int maxRetries) {
            this.call = call;
            this.callback = callback;
            this.maxRetries = maxRetries;
        }

        private void retryCall() {
            Log.d("IPTVHypersonic", "{}/{} Retrying...");
            // A Retrofit call can be enqueued only once, so a clone is sent instead.
            this.call.clone().enqueue(this);
        }

        public void onFailure(Call<T> call, Throwable throwable) {
            Log.d("IPTVHypersonic", "Call failed ", throwable);
            // With maxRetries 2, the first and second failures retry; the third raises the count
            // to 3 and reports a TimeoutException instead of the last error.
            if (this.retryCount.incrementAndGet() <= this.maxRetries) {
                retryCall();
            } else if (this.maxRetries > 0) {
                Log.d("IPTVHypersonic", "No retries left sending timeout up.", throwable);
                this.callback.onFailure(call, new TimeoutException(String.format("No retries left after %s attempts.", new Object[]{Integer.valueOf(this.maxRetries)})));
            } else {
                this.callback.onFailure(call, throwable);
            }
        }

        public void onResponse(Call<T> call, Response<T> response) {
            // A success is delivered at once. Otherwise the count is raised, and once it passes
            // maxRetries the last unsuccessful response is delivered as a response, not as a
            // failure.
            if (response.isSuccessful() || this.retryCount.incrementAndGet() > this.maxRetries) {
                this.callback.onResponse(call, response);
                return;
            }
            Log.d("IPTVHypersonic", "Call with no success result code: " + response.code());
            retryCall();
        }
    }

    public static class RetryingCall<R> implements Call<R> {
        private final Call<R> delegated;
        private final int maxRetries;

        private RetryingCall(Call<R> delegated, int maxRetries) {
            this.delegated = delegated;
            this.maxRetries = maxRetries;
        }

        public void cancel() {
            this.delegated.cancel();
        }

        public Call<R> clone() {
            return new RetryingCall<>(this.delegated.clone(), this.maxRetries);
        }

        public void enqueue(Callback<R> callback) {
            Call<R> call = this.delegated;
            // A new RetryCallback is created on each enqueue, so every enqueue starts from a zero
            // count.
            call.enqueue(new RetryCallback<>(call, callback, this.maxRetries));
        }

        public Response<R> execute() throws IOException {
            // Synchronous execution is never retried.
            return this.delegated.execute();
        }

        public boolean isCanceled() {
            return this.delegated.isCanceled();
        }

        public boolean isExecuted() {
            return this.delegated.isExecuted();
        }

        public Request request() {
            return this.delegated.request();
        }

        public Timeout timeout() {
            return this.delegated.timeout();
        }
    }
}
