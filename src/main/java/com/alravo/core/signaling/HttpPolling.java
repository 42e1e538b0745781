/*
 * Runs an HTTP long-polling channel built from a websocket address. poll enqueues a GET whose
 * PollingLoopCallback starts the next poll on each reply, so one poll stays outstanding until
 * closed is set. Outgoing messages collect in pendingMessages, and flushPending posts them as one
 * JSON array. The sending flag lets callers skip a flush while a post is pending. closed,
 * connected and sending are volatile because OkHttp runs the callbacks on its own threads while
 * callers read these flags.
 */
package com.alravo.core.signaling;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.alravo.core.utils.HttpClientBase;
import com.alravo.core.utils.JsonCodec;
import com.alravo.core.utils.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import m6.l_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import s8.j_2;

public final class HttpPolling {
    public final OkHttpClient client;
    public String url;
    /**
     * Set by close and by a failed hello; poll checks it first, so while it is set no new poll
     * request starts.
     */
    public volatile boolean closed;
    /**
     * True from a successful hello until close or retry exhaustion; dispatch and isOpen use it to
     * decide whether polling carries the traffic.
     */
    public volatile boolean connected;
    public Call pollCall;
    public PollingListener listener;
    /**
     * Counts consecutive poll failures; each successful poll response resets it to zero.
     */
    public int retryCount;

    public final ConcurrentLinkedQueue<Map<String, Object>> pendingMessages = new ConcurrentLinkedQueue<>();
    public volatile boolean sending;

    public HttpPolling(String addr) {
        l_2.l(addr, "addr");
        // polling talks to the http(s) form of the websocket address
        String oldSchema = "wss";
        String newSchema = "https";
        if (!j_2.N0(addr, oldSchema, false)) {
            oldSchema = "ws";
            newSchema = "http";
        }
        this.url = j_2.H0(addr, oldSchema, newSchema);
        OkHttpClient.Builder builder = HttpClientBase.Companion.getInstance().newBuilder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Zero disables each OkHttp timeout, so the client never cuts off a poll that the server
        // holds open. Connection-failure retries are off because PollingLoopCallback counts and
        // retries poll failures itself.
        builder.callTimeout(0, unit).readTimeout(0, unit).connectTimeout(0, unit)
                .retryOnConnectionFailure(false);

        OkHttpClient okClient = builder.build();
        l_2.k(okClient, "HttpClientBase.getInstance().newBuilder()\n" +
                "            .callTimeout(0, TimeUnit.MILLISECONDS)\n" +
                "            .readTimeout(0, TimeUnit.MILLISECONDS)\n" +
                "            .connectTimeout(0, TimeUnit.MILLISECONDS)\n" +
                "            .retryOnConnectionFailure(false)\n" +
                "            .build()");
        this.client = okClient;
    }

    /**
     * Static so the callbacks can restart the loop; the call is kept in pollCall so close can
     * cancel the request in flight.
     */
    public static void poll(final HttpPolling polling) {
        if (polling.closed) {
            return;
        }
        Call call = polling.client.newCall(polling.buildRequest(false, false, ""));
        call.enqueue(new PollingLoopCallback(polling));
        polling.pollCall = call;
    }


    /**
     * Polls are GETs, while hello and flush requests are POSTs with a JSON body; the hello URL is
     * built from this.url and the "&hello" marker. Example: buildRequest(true, true, "") is the
     * hello POST with an empty body.
     */
    public Request buildRequest(boolean hello, boolean post, String data) {
        String url = hello ? l_2.g0("&hello", this.url) : this.url;
        Request.Builder builder = new Request.Builder().url(url);
        if (post) {
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), data);
            builder.post(body);
        }
        Request request = builder.build();
        l_2.k(request, "builder.build()");
        return request;
    }

    /**
     * Acts only while connected, so a repeated call, or a call before the hello succeeded, does
     * nothing. Setting closed also stops poll from starting another request.
     */
    public void close() {
        if (connected) {
            closed = true;
            connected = false;
            if (pollCall != null) {
                pollCall.cancel();
            }
            PollingListener listener = this.listener;
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    /**
     * When a post succeeds and messages arrived in the meantime, it calls itself again, so those
     * messages go out without waiting for the next dispatch.
     */
    public void flushPending() {
        JsonArray array = new JsonArray();
        final List<Map<String, Object>> batch = new ArrayList<>();
        Map<String, Object> pending;
        // Each message is taken off the queue as it joins the batch, so one queued meanwhile is
        // either in this batch or left for the next.
        while ((pending = pendingMessages.poll()) != null) {
            batch.add(pending);
            JsonElement jo = JsonCodec.writer.toJsonTree(pending);
            l_2.k(jo, "gson.toJsonTree(src)");
            array.add(jo);
        }
        // Set before the post is enqueued, so dispatch calls made during the post only queue their
        // messages.
        sending = true;
        client.newCall(buildRequest(false, true, JsonUtils.toJson(array)))
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        l_2.l(call, "call");
                        l_2.l(e, "e");
                        // On failure the batch is put back on the queue for the next flush.
                        pendingMessages.addAll(batch);
                        sending = false;
                        if (call.isCanceled()) {
                            return;
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        l_2.l(call, "call");
                        l_2.l(response, "response");
                        response.close();
                        sending = false;
                        if (!pendingMessages.isEmpty()) {
                            flushPending();
                        }
                    }
                });
    }
}
