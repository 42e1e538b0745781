/*
 * Forwards polling events to the SignalListener of a WebSocketSignaling. It records the server
 * version on open and splits each received array into separate onMessage calls tagged with the
 * signal name. Error and close events are dropped while the websocket is connected. For example,
 * when the websocket reopens and calls polling.close, the resulting onClose is ignored.
 */
package com.alravo.core.signaling;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alravo.core.logger.Logger;
import com.alravo.core.utils.CoreUtils;

import m6.l_2;

public final class PollingSignalAdapter implements PollingListener {
    public final WebSocketSignaling signaling;

    public PollingSignalAdapter(WebSocketSignaling signaling) {
        this.signaling = signaling;
    }

    @Override
    public void onOpen(int version) {
        signaling.serverVersion = version;
        Logger.info(l_2.g0(signaling.serverVersion, "http polling opened, version "));
        SignalListener listener = signaling.listener;
        if (listener != null) {
            listener.onOpen();
        }
    }

    @Override
    public void onError(Exception e) {
        if (signaling.wsClient.isWsConnected()) {
            return;
        }
        if (e != null) {
            Logger.error(CoreUtils.stackTraceToString(e));
        }
        SignalListener listener = signaling.listener;
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onClose() {
        if (signaling.wsClient.isWsConnected()) {
            return;
        }
        SignalListener listener = signaling.listener;
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onMessage(JsonArray msgs) {
        l_2.l(msgs, "msgs");
        SignalListener listener = signaling.listener;
        if (listener != null) {
            for (JsonElement el : msgs) {
                // Each element must be a JSON object; Gson's getAsJsonObject throws for any other
                // kind, which ends delivery of the rest of the array.
                JsonObject msg = el.getAsJsonObject();
                l_2.k(msg, "msg.asJsonObject");
                listener.onMessage(msg, signaling.signalName);
            }
        }
    }
}
