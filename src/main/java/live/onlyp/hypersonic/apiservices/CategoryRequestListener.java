package live.onlyp.hypersonic.apiservices;

import android.content.Context;

import f1.SeasonAdapter;

import java.io.IOException;
import java.io.Serializable;

import l1.EventSnapshot;
import l1.MetricsListener;

import org.json.JSONObject;

import q4.RequestError;
import q4.RequestErrorListener;
import q4.ResponseCallback;

import t1.LoadData;
import t1.LoadEvent;

public final class CategoryRequestListener implements ResponseCallback, RequestErrorListener, SeasonAdapter {
    // selects which ServerService handler a call is forwarded to
    public final int kind;
    public final Object callback;
    public final Object context;
    public final Object subject;
    public final Serializable extra;
    public final boolean flag;

    public CategoryRequestListener(EventSnapshot callback, LoadEvent context, LoadData subject, IOException extra, boolean flag) {
        this.kind = 6;
        this.callback = callback;
        this.context = context;
        this.subject = subject;
        this.extra = extra;
        this.flag = flag;
    }

    public CategoryRequestListener(VolleyCallback volleyCallback, boolean z, Context context, String str, String str2, int i) {
        this.kind = i;
        this.callback = volleyCallback;
        this.flag = z;
        this.context = context;
        this.subject = str;
        this.extra = str2;
    }

    public CategoryRequestListener(boolean z, Context context, String str, String str2, VolleyCallback volleyCallback, int i) {
        this.kind = i;
        this.flag = z;
        this.context = context;
        this.subject = str;
        this.extra = str2;
        this.callback = volleyCallback;
    }

    @Override
    public final void onError(RequestError error) {
        int i = this.kind;
        Object obj = this.callback;
        Serializable serializable = this.extra;
        Object obj2 = this.subject;
        Object obj3 = this.context;
        switch (i) {
            case 1:
                ServerService.onChCategoriesError(flag, (Context) obj3, (String) obj2, (String) serializable, (VolleyCallback) obj, error);
                return;
            case 3:
                ServerService.onSeriesCategoriesError(flag, (Context) obj3, (String) obj2, (String) serializable, (VolleyCallback) obj, error);
                return;
            default:
                ServerService.onMovieCategoriesError(flag, (Context) obj3, (String) obj2, (String) serializable, (VolleyCallback) obj, error);
                return;
        }
    }

    @Override
    public final void onResponse(Object obj) {
        int i = this.kind;
        Serializable serializable = this.extra;
        Object obj2 = this.subject;
        Object obj3 = this.context;
        Object obj4 = this.callback;
        switch (i) {
            case 0:
                ServerService.onChCategoriesResponse((VolleyCallback) obj4, flag, (Context) obj3, (String) obj2, (String) serializable, (JSONObject) obj);
                return;
            case 2:
                ServerService.onSeriesCategoriesResponse((VolleyCallback) obj4, flag, (Context) obj3, (String) obj2, (String) serializable, (JSONObject) obj);
                return;
            default:
                ServerService.onMovieCategoriesResponse((VolleyCallback) obj4, flag, (Context) obj3, (String) obj2, (String) serializable, (JSONObject) obj);
                return;
        }
    }

    @Override
    public final void invoke(Object obj) {
        LoadData loadData = (LoadData) this.subject;
        MetricsListener metricsListener = (MetricsListener) obj;
        metricsListener.loadErrorType = loadData.dataType;
    }
}
