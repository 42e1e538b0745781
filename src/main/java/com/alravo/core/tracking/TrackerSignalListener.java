package com.alravo.core.tracking;

import com.google.gson.JsonObject;
import com.alravo.core.p2p.P2pStatisticsListener;
import com.alravo.core.signaling.SignalListener;
import com.alravo.core.utils.JsonUtils;

import m6.l_2;

import tasks.TrackerTask;

public final class TrackerSignalListener implements SignalListener {
    public final TrackerClient client;

    public TrackerSignalListener(TrackerClient client) {
        this.client = client;
    }

    public static final void notifyDisconnected(TrackerClient client) {
        l_2.l(client, "this$0");
        P2pStatisticsListener statsListener = client.statsListener;
        if (statsListener != null) {
            statsListener.onServerConnected(false);
        }
    }

    public static final void notifyConnected(TrackerClient client) {
        l_2.l(client, "this$0");
        P2pStatisticsListener statsListener = client.statsListener;
        if (statsListener != null) {
            statsListener.onServerConnected(true);
        }
    }

    @Override // com.alravo.core.signaling.SignalListener
    public void onClose() {
        TrackerClient.mainHandler.post(new TrackerTask(this.client, 4));
    }

    @Override // com.alravo.core.signaling.SignalListener
    public void onMessage(JsonObject msg, String rawText) {
        JsonObject dataObj;
        l_2.l(msg, "msg");

        String action = JsonUtils.getString(msg, "action");
        String fromPeerId = JsonUtils.getString(msg, "from_peer_id");
        if (fromPeerId == null) {
            fromPeerId = JsonUtils.getString(msg, "from");
            if (fromPeerId == null) {
                return;
            }
        }
        if (l_2.b(action, "signal")) {
            try {
                dataObj = msg.getAsJsonObject("data");
            } catch (Exception unused) {
                dataObj = null;
            }
            client.handlePeerSignal(fromPeerId, dataObj, null, rawText);
        } else if (l_2.b(action, "reject")) {
            client.onPeerRejected(fromPeerId, JsonUtils.getString(msg, "reason"), JsonUtils.getBoolean(msg, "fatal"));
        }
    }

    @Override // com.alravo.core.signaling.SignalListener
    public void onOpen() {
        this.client.announcing = true;
        TrackerClient.mainHandler.post(new TrackerTask(this.client, 5));
        TrackerClient.tryConnectPeers(this.client, 0, 1, null);
    }
}
