/*
 * Handles the reply to the hello POST that starts polling. A successful status marks polling
 * connected, then runs the supplied onConnected action, which starts the poll loop. After that it
 * reports the body's "ver" value through onOpen. A transport failure or an error status marks
 * polling closed and reports onError, unless the call was canceled.
 */
package com.alravo.core.signaling;

import com.google.gson.JsonObject;
import com.alravo.core.utils.JsonCodec;
import com.alravo.core.utils.JsonUtils;

import java.io.IOException;

import k8.a_2;

import m6.l_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PollingCallback implements Callback {
    public final HttpPolling polling;
    public final a_2 onConnected;

    public PollingCallback(HttpPolling polling, a_2 onConnected) {
        this.polling = polling;
        this.onConnected = onConnected;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        l_2.l(call, "call");
        l_2.l(e, "e");
        // closed is set even for a canceled hello, so poll refuses to run until something clears
        // it again.
        polling.closed = true;
        if (call.isCanceled()) {
            return;
        }
        PollingListener listener = polling.listener;
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        l_2.l(call, "call");
        l_2.l(response, "response");
        // An error status is a failed hello, so polling is marked closed and not started.
        if (!response.isSuccessful()) {
            response.close();
            onFailure(call, new IOException("hello failed with code " + response.code()));
            return;
        }
        // Polling is marked connected and the loop started before the body is read, so a body that
        // later fails to parse still leaves polling running.
        polling.connected = true;
        onConnected.invoke();
        ResponseBody body2 = response.body();
        l_2.i(body2);
        String body = body2.string();
        l_2.k(body, "response.body()!!.string()");
        JsonObject object = JsonCodec.INSTANCE.fromJson(body, JsonObject.class);
        // A body that parses to null, such as an empty or non-JSON one, is reported as an error
        // with no exception.
        if (object == null) {
            PollingListener listener = polling.listener;
            if (listener != null) {
                listener.onError(null);
            }
        } else {
            PollingListener listener = polling.listener;
            if (listener != null) {
                listener.onOpen(JsonUtils.getInt(object, "ver"));
            }
        }
    }
}
