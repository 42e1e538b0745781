/*
 * Bridges one Volley JSON request to the static ServerService handlers. An instance acts as either
 * the success listener or the error listener, and its kind code picks which content type
 * (channels, movies or series) the call is routed to. It also carries the context, credentials,
 * callback and retry flag, so the handler can re-issue the same request.
 */
package live.onlyp.hypersonic.apiservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class CategoryRequestListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    // selects which ServerService handler a call is forwarded to
    public final int kind;
    public final VolleyCallback callback;
    public final Context context;
    public final String username;
    public final String password;
    public final boolean retry;

    /**
     * Both constructors store the same six values and differ only in parameter order;
     * ServerService uses this one for the success listener.
     */
    public CategoryRequestListener(VolleyCallback callback, boolean retry, Context context, String username, String password, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.retry = retry;
        this.context = context;
        this.username = username;
        this.password = password;
    }

    /**
     * ServerService uses this parameter order when building the error listener; the stored state
     * is identical.
     */
    public CategoryRequestListener(boolean retry, Context context, String username, String password, VolleyCallback callback, int kind) {
        this.kind = kind;
        this.retry = retry;
        this.context = context;
        this.username = username;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Error codes: 1 routes to channels and 3 to series. Every other value, including the 5
        // that getMovieCategories uses, falls through to the movie handler.
        switch (this.kind) {
            case 1:
                ServerService.onChCategoriesError(retry, context, username, password, callback, error);
                return;
            case 3:
                ServerService.onSeriesCategoriesError(retry, context, username, password, callback, error);
                return;
            default:
                ServerService.onMovieCategoriesError(retry, context, username, password, callback, error);
                return;
        }
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Success codes: 0 is channels and 2 is series. Any other value, such as the 4 that
        // getMovieCategories uses, lands on the movie handler.
        switch (this.kind) {
            case 0:
                ServerService.onChCategoriesResponse(callback, retry, context, username, password, response);
                return;
            case 2:
                ServerService.onSeriesCategoriesResponse(callback, retry, context, username, password, response);
                return;
            default:
                ServerService.onMovieCategoriesResponse(callback, retry, context, username, password, response);
                return;
        }
    }
}
