/*
 * Implements Signaling over a reconnecting websocket, with HTTP long polling as a fallback.
 * Outgoing messages go through dispatch, which uses polling while it is connected and the
 * websocket otherwise. Incoming websocket text is handled here for the close and ver actions and
 * passed to the SignalListener for anything else; polling traffic arrives through
 * PollingSignalAdapter. A websocket failure starts polling with a hello request, and a later
 * websocket open closes polling instead of announcing a second open.
 */
package com.alravo.core.signaling;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alravo.core.logger.LogConfig;
import com.alravo.core.logger.Logger;
import com.alravo.core.p2p.EngineExceptionListener;
import com.alravo.core.tracking.TrackerClient;
import com.alravo.core.utils.CoreUtils;
import com.alravo.core.utils.EngineException;
import com.alravo.core.utils.EngineExceptionEmitter;
import com.alravo.core.utils.HttpClientBase;
import com.alravo.core.utils.JsonUtils;
import com.alravo.core.utils.WsManager;

import java.io.EOFException;
import java.net.SocketException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import a8.j_2;

import k8.a_2;

import m6.l_2;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

public final class WebSocketSignaling implements Signaling {
    public final HttpPolling polling;
    public final WsManager.WsClient wsClient;
    public SignalListener listener;
    public final String signalName;
    /**
     * Set when close runs and cleared when the websocket opens; read through getNormalClosed.
     */
    public boolean normalClosed;
    /**
     * Written by the websocket "ver" action and by polling's hello reply; sendSignalBatch compares
     * it with 50.
     */
    public volatile int serverVersion;
    /**
     * Set after the first reported websocket failure, so later failures are not reported while it
     * stays true.
     */
    public boolean exceptionReported;

    public WebSocketSignaling(String addr, String name) {
        l_2.l(addr, "addr");
        l_2.l(name, "name");
        this.signalName = name;
        this.polling = new HttpPolling(addr);
        if (LogConfig.isEnabled()) {
            Logger.log("websocket " + getName() + " addr：" + addr, new Object[0]);
        }
        // Gives whole seconds from 15 to 59: Math.random() is below 1, so 45 times it plus 15
        // stays below 60 before truncation. Example: 0.5 gives 37.5, which becomes 37 and a 37000
        // ms reconnect interval.
        int interval = (int) (Math.random() * (60 - 15) + 15);
        OkHttpClient.Builder builder = HttpClientBase.Companion.getInstance().newBuilder();
        // Unlike the polling client, this one sends websocket pings every 95 seconds and keeps
        // OkHttp's connection-failure retries on.
        builder.pingInterval(95, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        OkHttpClient cli = builder.build();
        l_2.k(cli, "builder.build()");
        Context context = TrackerClient.Companion.getContext();
        l_2.i(context);
        this.wsClient = new WsManager.WsClient.WsClientBuilder(context).url(addr)
                .reconnect(true)
                .reconnectInterval(interval *
                        1000).backoffFactor(1.3)
                .client(cli).build();

        wsClient.setListener(new WsManager.WsListener() {
            @Override
            public void onReconnect() {
                Logger.debug(signalName + " signal reconnect");
            }

            @Override
            public void onClosed(int code, String reason) {
                l_2.l(reason, "reason");
                Logger.info(signalName + " signal ws connection closed, code:" + code + ", reason:" + reason);
                // close codes 4000-4999 stop the signaling instead of reporting a drop
                if (code < 5000 && code >= 4000) {
                    close();
                } else {
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            }

            @Override
            public void onMessage(String text) {
                l_2.l(text, "text");
                try {

                    JsonObject data = JsonUtils.parse(text);
                    String action = JsonUtils.getString(data, "action");
                    // Messages without an action are ignored; any parse or lookup error is caught
                    // below and only logged.
                    if (action == null) {
                        return;
                    }
                    if (l_2.b(action, "close")) {
                        close();
                        Logger.debug("server close signal " + signalName + " reason " + JsonUtils.getString(data, "reason"));
                    } else if (l_2.b(action, "ver")) {
                        serverVersion = JsonUtils.getInt(data, "ver");
                    } else {
                        if (listener != null) {
                            listener.onMessage(data, signalName);
                        }
                    }
                } catch (Exception e) {
                    Logger.error(CoreUtils.stackTraceToString(e));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                l_2.l(t, "t");
                Logger.debug(signalName + " signal ws connection failed, reason: " + t.getMessage());
                // A SocketException returns here, so it neither starts polling nor gets reported.
                if (t instanceof SocketException) {
                    return;
                }
                // The connected check keeps a second hello from being sent while polling already
                // runs.
                if (!polling.connected) {
                    // fall back to http polling while the websocket is down
                    Logger.info("start polling");
                    // A failed hello or an earlier close may have set closed, and poll would
                    // refuse to run after the hello succeeds unless it is cleared here.
                    polling.closed = false;

                    final HttpPolling polling = WebSocketSignaling.this.polling;
                    a_2 onConnected = new a_2() {
                        @Override
                        public Object invoke() {
                            HttpPolling.poll(polling);
                            return j_2.a;
                        }
                    };
                    // The adapter is attached before the hello is enqueued, so an early reply
                    // still finds the listener.
                    polling.listener = new PollingSignalAdapter(WebSocketSignaling.this);
                    polling.client.newCall(polling.buildRequest(true, true, ""))
                            .enqueue(new PollingCallback(polling, onConnected));
                }
                // An EOFException still starts polling but is not reported as an engine exception.
                if (!exceptionReported && !(t instanceof EOFException)) {
                    EngineExceptionEmitter emitter = EngineExceptionEmitter.Companion.getInstance();
                    EngineExceptionListener exceptionListener = emitter.listener;
                    if (exceptionListener != null) {
                        exceptionListener.onSignalException(new EngineException(t));
                    }
                    exceptionReported = true;
                }
            }

            @Override
            public void onOpen(Response response) {
                l_2.l(response, "response");
                Logger.info(signalName + " signal connection opened");
                normalClosed = false;
                // If polling was carrying traffic, the listener already got an open from it, so
                // polling is closed instead. PollingSignalAdapter ignores that close because the
                // websocket is now connected.
                if (polling.connected) {
                    polling.close();
                } else {
                    if (listener != null) {
                        listener.onOpen();
                    }
                }
            }

            @Override
            public void onBinary(ByteString bytes) {
                l_2.l(bytes, "bytes");
            }

        });
    }

    @SuppressWarnings("unchecked")
    public final void dispatch(Map<String, ? extends Object> msg) {
        // Polling takes precedence while it is connected: the message is queued, and a flush
        // starts only if none is pending. If neither channel is connected, the message is dropped.
        if (polling.connected) {
            polling.pendingMessages.add((Map<String, Object>) msg);
            if (!polling.sending) {
                polling.flushPending();
            }
        } else {
            if (wsClient.isWsConnected()) {
                wsClient.send(JsonUtils.toJson(msg));
            }
        }
    }

    @Override
    public void setListener(SignalListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean getNormalClosed() {
        return normalClosed;
    }

    @Override
    public void connect() {
        wsClient.startConnect();
    }

    @Override
    public void close() {
        // isClosed needs the websocket state to be -1 and polling to be disconnected, so close
        // still runs while only one side is down.
        if (this.isClosed()) {
            return;
        }
        wsClient.stopConnect();
        polling.close();
        normalClosed = true;
    }

    @Override
    public void reconnect() {
        // Only state 1, which isOpen counts as open, and state 0 skip the restart; any other
        // state, including -1, starts a new connect.
        if (wsClient.getState() != 1 && wsClient.getState() != 0) {
            wsClient.startConnect();
        }
    }

    @Override
    public void destroy() {
        // The listener is cleared first, so the close events raised below reach no SignalListener,
        // because PollingSignalAdapter reads signaling.listener and finds null.
        listener = null;
        close();
        polling.close();
        polling.listener = null;
    }

    @Override
    public boolean isOpen() {
        // Counts as open if either transport is up.
        return polling.connected || wsClient.getState() == 1;
    }

    @Override
    public boolean isBackupConnected() {
        return false;
    }

    @Override
    public boolean isClosed() {
        return wsClient.getState() == -1 && !polling.connected;
    }

    @Override
    public String getName() {
        return signalName;
    }

    @Override
    public void sendSignal(String remotePeerId, JsonObject data, String info) {
        l_2.l(remotePeerId, "remotePeerId");
        l_2.l(data, "data");
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("to_peer_id", remotePeerId);
        msg.put("action", "signal");
        msg.put("data", data);
        dispatch(msg);
    }

    @Override
    public void sendSignalBatch(String remotePeerId, JsonArray datas, String info) {
        l_2.l(remotePeerId, "remotePeerId");
        l_2.l(datas, "data");
        // Example: with serverVersion 50 and three items, one "signals" message carries the whole
        // array. With version 49, or with a single item, each item goes out as its own "signal"
        // message. An empty array sends nothing.
        boolean supportBatch = serverVersion >= 50;
        if (!supportBatch || datas.size() <= 1) {
            for (JsonElement el : datas) {
                JsonObject data = el.getAsJsonObject();
                l_2.k(data, "it.asJsonObject");
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("to_peer_id", remotePeerId);
                msg.put("action", "signal");
                msg.put("data", data);
                dispatch(msg);
            }
        } else {
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("to_peer_id", remotePeerId);
            msg.put("action", "signals");
            msg.put("data", datas);
            dispatch(msg);
        }
    }

    @Override
    public void sendReject(String remotePeerId, String reason, boolean fatal, String info) {
        l_2.l(remotePeerId, "remotePeerId");
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("action", "reject");
        msg.put("to_peer_id", remotePeerId);
        // The fatal and reason keys are added only when set, so a plain reject carries just action
        // and to_peer_id.
        if (fatal) {
            msg.put("fatal", true);
        }
        if (reason != null) {
            msg.put("reason", reason);
        }
        dispatch(msg);
    }
}
