/*
 * Keeps the long-poll loop going. Each reply immediately enqueues the next poll and delivers the
 * body, parsed as a JSON array, to the listener's onMessage. Failures are retried a bounded number
 * of times before polling is dropped.
 */
package com.alravo.core.signaling;

import com.google.gson.JsonArray;
import com.alravo.core.utils.JsonCodec;

import java.io.IOException;

import m6.l_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PollingLoopCallback implements Callback {
    public final HttpPolling polling;

    public PollingLoopCallback(HttpPolling polling) {
        this.polling = polling;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        l_2.l(call, "call");
        l_2.l(e, "e");
        // A canceled call comes from close, which has already ended the loop, so nothing is
        // retried or reported.
        if (call.isCanceled()) {
            return;
        }
        // Once polling is no longer connected, a failure ends the loop without a retry or a
        // report.
        if (polling.connected) {
            // retry a few times before giving up on polling
            if (polling.retryCount <= 3) {
                polling.retryCount++;
                HttpPolling.poll(polling);
            } else {
                polling.connected = false;
                PollingListener listener = polling.listener;
                if (listener != null) {
                    listener.onError(e);
                }
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        l_2.l(call, "call");
        l_2.l(response, "response");
        polling.retryCount = 0;
        // The next poll is enqueued before the body is read, so a slow listener does not delay the
        // following request.
        HttpPolling.poll(polling);
        ResponseBody body = response.body();
        if (body != null) {
            String msg = body.string();
            l_2.k(msg, "it.string()");
            JsonArray arr = JsonCodec.INSTANCE.fromJson(msg, JsonArray.class);
            if (arr != null) {
                PollingListener listener = polling.listener;
                if (listener != null) {
                    listener.onMessage(arr);
                }
            }
        }
    }
}
