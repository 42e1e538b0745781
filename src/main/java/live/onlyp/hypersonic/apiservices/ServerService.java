/*
 * Fetches channel, movie and series category lists from the server with Volley and hands the
 * parsed arrays to a VolleyCallback. Each public get method posts a JSON body holding the
 * credentials to a URL built from a StaticLoader prefix plus the app_key string resource. It
 * registers two CategoryRequestListener instances whose kind codes send the reply back into the
 * matching on...Response or on...Error bridge. The private handlers accept a reply only when its
 * status field matches EMPTY and the parsed array is non-empty; any other outcome re-issues the
 * request once with retry set to false. Each public call therefore makes at most two requests, and
 * the callback is called only on success.
 */
package live.onlyp.hypersonic.apiservices;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import common.SecretEncoder;

import java.util.HashMap;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.StaticLoader;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public final class ServerService {
    /**
     * The handlers compare the status field of a category reply with this value before parsing it.
     */
    public static final String EMPTY = "";

    /**
     * These six public bridges exist so CategoryRequestListener can reach the private handlers;
     * each one forwards its arguments unchanged.
     */
    public static void onSeriesCategoriesError(boolean retry, Context context, String username, String password, VolleyCallback callback, VolleyError error) {
        retrySeriesCategories(retry, context, username, password, callback, error);
    }

    public static void onChCategoriesResponse(VolleyCallback callback, boolean retry, Context context, String username, String password, JSONObject response) {
        handleChCategoriesResponse(callback, retry, context, username, password, response);
    }

    public static void onMovieCategoriesResponse(VolleyCallback callback, boolean retry, Context context, String username, String password, JSONObject response) {
        handleMovieCategoriesResponse(callback, retry, context, username, password, response);
    }

    public static void onMovieCategoriesError(boolean retry, Context context, String username, String password, VolleyCallback callback, VolleyError error) {
        retryMovieCategories(retry, context, username, password, callback, error);
    }

    public static void onSeriesCategoriesResponse(VolleyCallback callback, boolean retry, Context context, String username, String password, JSONObject response) {
        handleSeriesCategoriesResponse(callback, retry, context, username, password, response);
    }

    public static void onChCategoriesError(boolean retry, Context context, String username, String password, VolleyCallback callback, VolleyError error) {
        retryChCategories(retry, context, username, password, callback, error);
    }

    /**
     * A network or HTTP error re-requests only when retry is true, and it passes false so that a
     * second error stops there. The VolleyError itself is not inspected.
     */
    private static void retrySeriesCategories(final boolean retry, final Context context, final String username, final String password, final VolleyCallback callback, final VolleyError error) {
        if(retry) getSeriesCategories(context, username, password, callback, false);
    }

   /**
    * Example: a first call (retry true) that gets a matching status but an empty array re-requests
    * with retry false. If that reply is also empty, the method returns without calling the
    * callback. A missing status, a different status or a JSON error takes the same single
    * re-request path.
    */
   private static void handleChCategoriesResponse(final VolleyCallback callback, final boolean retry, final Context context, final String username, final String password, final JSONObject response) {
        try {
            if(response.has("status") && response.getString("status").equals(EMPTY)) {
                // getJSONArray throws JSONException when the key is absent or not an array, and
                // the catch below turns that into the same retry. The array is turned back into
                // text so Gson can bind it to ChannelCategory objects.
                ChannelCategory[] genres = new Gson().fromJson(response.getJSONArray(StringDecoder.decode(new byte[]{})).toString(), ChannelCategory[].class);
                if(genres.length > 0) {
                    callback.onSuccess(genres);
                    return;
                }else{
                    if(!retry) return;
                }
            }else
                if(!retry) return;
            // second and last attempt
            getChCategories(context, username, password, callback, false);
        }catch (JSONException e) {
            if(retry) getChCategories(context, username, password, callback, false);
        }
    }

    /**
     * Applies the same single re-request rule as the series and channel versions, for movies.
     */
    private static void retryMovieCategories(final boolean retry, final Context context, final String username, final String password, final VolleyCallback callback, final VolleyError error) {
        if (retry) getMovieCategories(context, username, password, callback, false);
    }

   /**
    * Uses the same decision tree as the channel handler: a non-empty MovieCategory array goes to
    * the callback, and every other outcome re-requests only while retry is true.
    */
   private static void handleMovieCategoriesResponse(final VolleyCallback callback, final boolean retry, final Context context, final String username, final String password, final JSONObject response) {
        try {
            if(response.has("status")&&response.getString("status").equals(EMPTY)) {
                MovieCategory[] genres = new Gson().fromJson(response.getJSONArray(StringDecoder.decode(new byte[]{})).toString(), MovieCategory[].class);
                if(genres.length > 0){
                    callback.onSuccess(genres);
                    return;
                }else{
                    if(!retry) return;
                }
            }else {
                if(!retry) return;
            }
            getMovieCategories(context, username, password, callback, false);
        }catch (JSONException e) {
            if(retry) ServerService.getMovieCategories(context, username, password, callback, false);
        }
    }

    private static void retryChCategories(final boolean retry, final Context context, final String username, final String password, final VolleyCallback callback, final VolleyError error) {
        if (retry) getChCategories(context, username, password, callback, false);
    }

    /**
     * Produces the same outcomes as the other two handlers, but the re-request is written inside
     * each failing branch rather than after the if/else.
     */
    private static void handleSeriesCategoriesResponse(final VolleyCallback callback, final boolean retry, final Context context, final String username, final String password, final JSONObject response) {
        try {
            if(response.has("status")&&response.getString("status").equals(EMPTY)) {
                SeriesCategory[] genres = new Gson().fromJson(response.getJSONArray(StringDecoder.decode(new byte[]{})).toString(), SeriesCategory[].class);
                if(genres.length > 0) {
                    callback.onSuccess(genres);
                    return;
                }else {
                    if(!retry) return;
                    getSeriesCategories(context, username, password, callback, false);}
            }else{
                if(!retry) return;
                getSeriesCategories(context, username, password, callback, false);}
        }catch (JSONException e) {
            if(retry) getSeriesCategories(context, username, password, callback, false);}
    }

    /**
     * Convenience entry point that starts with retry true, which allows at most one follow-up
     * request.
     */
    public static void getChCategories(final Context context, final String username, final String password, final VolleyCallback<ChannelCategory[]> callback) {
        getChCategories(context, username, password, callback, true);}

    public static void getChCategories(final Context context, final String username, final String password, final VolleyCallback<ChannelCategory[]> callback, final boolean retry) {
        // The queue comes from StringDecoder.getRequestQueue for this context. Adding to it sends
        // the request asynchronously, so this method returns before any reply arrives.
        final RequestQueue requestQueue = StringDecoder.getRequestQueue(context);
        // The body map is an anonymous HashMap subclass filled in an instance initializer, which
        // is why the credentials must be final. It holds an encoding of the username followed by
        // the password, then the username, then the password.
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, StaticLoader.SCACC()+context.getResources().getString(R.string.app_key), new JSONObject(new HashMap<String, String>() {{
            put(StringDecoder.decode(new byte[]{}),SecretEncoder.encode(username+password));
            put(StringDecoder.decode(new byte[]{}),username);
            put(StringDecoder.decode(new byte[]{}),password);
        }}), new CategoryRequestListener(callback,retry,context,username,password, 0), new CategoryRequestListener(retry,context,username,password,callback, 1));
        requestQueue.add(request);
    }

    /**
     * Starts with retry true, allowing one follow-up request.
     */
    public static void getMovieCategories(final Context context, final String username, final String password, final VolleyCallback<MovieCategory[]> callback) {
        getMovieCategories(context, username, password, callback,true);
    }

    /**
     * Uses the same request shape as getChCategories, with the SCAMC prefix. Kinds 4 and 5 match
     * no explicit case, so they reach the movie bridges through the switch defaults.
     */
    public static void getMovieCategories(final Context context, final String username, final String password, final VolleyCallback<MovieCategory[]> callback, final boolean retry) {
        final RequestQueue requestQueue = StringDecoder.getRequestQueue(context);
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, StaticLoader.SCAMC()+context.getResources().getString(R.string.app_key), new JSONObject(new HashMap<String, String>() {{
            put(StringDecoder.decode(new byte[]{}),SecretEncoder.encode(username+password));
            put(StringDecoder.decode(new byte[]{}),username);
            put(StringDecoder.decode(new byte[]{}),password);
        }}), new CategoryRequestListener(callback,retry,context,username,password, 4), new CategoryRequestListener(retry,context,username,password,callback, 5));
        requestQueue.add(request);
    }

    /**
     * Starts with retry true, allowing one follow-up request.
     */
    public static void getSeriesCategories(final Context context, final String username, final String password, final VolleyCallback<SeriesCategory[]> callback) {
        getSeriesCategories(context, username, password, callback,true);
    }

    /**
     * Works like getChCategories but with the SCASC prefix, and kinds 2 and 3 route the reply and
     * the error to the series bridges.
     */
    public static void getSeriesCategories(final Context context, final String username, final String password, final VolleyCallback<SeriesCategory[]> callback, final boolean retry) {
        final RequestQueue requestQueue = StringDecoder.getRequestQueue(context);
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,  StaticLoader.SCASC()+context.getResources().getString(R.string.app_key), new JSONObject(new HashMap<String, String>() {{
            put(StringDecoder.decode(new byte[]{}),SecretEncoder.encode(username+password));
            put(StringDecoder.decode(new byte[]{}),username);
            put(StringDecoder.decode(new byte[]{}),password);
        }}), new CategoryRequestListener(callback,retry,context,username,password, 2), new CategoryRequestListener(retry,context,username,password,callback, 3));
        requestQueue.add(request);
    }
}
