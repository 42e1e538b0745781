package live.onlyp.hypersonic.apiservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.Serializable;

import org.json.JSONObject;

public final class CategoryRequestListener implements Response.Listener, Response.ErrorListener {
    // selects which ServerService handler a call is forwarded to
    public final int kind;
    public final Object callback;
    public final Object context;
    public final Object subject;
    public final Serializable extra;
    public final boolean flag;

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
    public final void onErrorResponse(VolleyError error) {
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
}
