package com.alravo.core.tracking;

import com.google.gson.JsonObject;

import java.io.IOException;

import m6.l_2;

import com.alravo.core.logger.LogConfig;
import com.alravo.core.logger.LogPrinter;
import com.alravo.core.logger.Logger;
import com.alravo.core.utils.CoreUtils;
import com.alravo.core.utils.JsonCodec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PeersResponseCallback implements Callback {
    public final TrackerClient client;

    public PeersResponseCallback(TrackerClient client) {
        this.client = client;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        l_2.l(call, "call");
        l_2.l(e, "e");
        if (call.isCanceled()) return;
        Logger.error(
                "doPeersReq fail", e.getMessage());
        ErrorCounters counters = this.client.state.errorCounters;
        counters.connectErrors = 0;
        counters.signalErrors = 0;
        counters.requestErrors = 0;
    }

    @Override
    public void onResponse(Call call, Response response) {
        l_2.l(call, "call");
        l_2.l(response, "response");
        if (this.client.destroyed) return;
        ErrorCounters counters = this.client.state.errorCounters;
        counters.connectErrors = 0;
        counters.signalErrors = 0;
        counters.requestErrors = 0;
        if (response.code() == 200) {
            try {
                ResponseBody body = response.body();
                l_2.i(body);
                String content = body.string();
                l_2.k(content, "response.body()!!.string()");
                JsonObject json = JsonCodec.INSTANCE.fromJson(content, JsonObject.class);
                if (json == null) {
                    return;
                }

                if (LogConfig.isDebug()) {
                    ((LogPrinter) Logger.printer).d(json);
                }

                TrackerClient.handlePeersResponse(client, json);
            } catch (Exception e) {
                Logger.error(CoreUtils.stackTraceToString(e));
            }
        } else {
            response.close();
        }
    }
}
