/*
 * Declares what a signaling channel offers: a listener, a lifecycle from connect to destroy, state
 * queries, and sending single signals, signal batches and rejections to a remote peer.
 */
package com.alravo.core.signaling;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public interface Signaling {

    void setListener(SignalListener listener);

    boolean getNormalClosed();

    void connect();

    void close();

    void reconnect();

    void destroy();

    boolean isOpen();

    boolean isBackupConnected();

    boolean isClosed();

    String getName();

    void sendSignal(String remotePeerId, JsonObject data, String info);

    void sendSignalBatch(String remotePeerId, JsonArray datas, String info);

    void sendReject(String remotePeerId, String reason, boolean fatal, String info);
}
