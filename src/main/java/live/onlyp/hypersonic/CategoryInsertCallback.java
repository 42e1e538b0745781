/*
 * Handles the results of Volley category requests made from the loading screen. On success it
 * casts the response to the array type chosen by mode and passes it to the matching database DAO's
 * updateAll. On error it either posts a status to the UI thread through LoadingStatusUpdater or
 * sends the user back to LoginActivity. The mode fixed at construction drives both paths, so each
 * instance serves one kind of request.
 */
package live.onlyp.hypersonic;

import android.content.Intent;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Arrays;

import live.onlyp.hypersonic.apiservices.VolleyCallback;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;

public final class CategoryInsertCallback implements Response.ErrorListener, VolleyCallback {

    /**
     * On success, 2 selects channel categories, 3 movie categories and any other value series
     * categories; on error, 0 selects the status-only path and every other value interrupts the
     * worker thread first.
     */
    public final int mode;
    public final LoadingActivity activity;

    public CategoryInsertCallback(LoadingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final void onSuccess(Object response) {
        switch (mode) {
            case 2: {
                ChannelCategory[] responses = ((ChannelCategory[])response);
                Log.d("IPTVHypersonic", "Inserting " + responses.length + " channel categories on database.");
                // The channel branch resolves the database from the application context while the
                // others pass the activity; each list wraps the received array, so its size equals
                // the logged count.
                DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().channelCategoryDao()
                        .updateAll(Arrays.asList(responses));
                return;
            }
            case 3: {
                MovieCategory[] responses = ((MovieCategory[])response);
                Log.d("IPTVHypersonic", "Inserting " + responses.length + " movie categories on database.");
                DatabaseClient.getInstance(activity).getAppDatabase().movieCategoryDao()
                        .updateAll(Arrays.asList(responses));
                return;
            }
            // Every mode other than 2 or 3, including 0 and 1, is read as a series category
            // response, so a response of another array type fails the cast with
            // ClassCastException.
            default: {
                SeriesCategory[] responses = ((SeriesCategory[])response);
                Log.d("IPTVHypersonic", "Inserting " + responses.length + " series categories on database.");
                DatabaseClient.getInstance(activity).getAppDatabase().seriesCategoryDao()
                        .updateAll(Arrays.asList(responses));
                return;
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (mode) {
            case 0: {
                final LoadingStatusUpdater widgetUpdater;
                // A 404 reply selects status 6; a null error, a missing network response or any
                // other code selects status 7.
                if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 404) {
                    widgetUpdater = new LoadingStatusUpdater(activity, 6);
                } else {
                    widgetUpdater = new LoadingStatusUpdater(activity, 7);
                }
                activity.runOnUiThread(widgetUpdater);
                return;
            }
            default:
                // The loading worker is stopped before deciding where to go, so it does not keep
                // running behind either outcome.
                activity.workerThread.interrupt();
                NetworkResponse networkResponse = error.networkResponse;
                // A 404 or 400 reply opens LoginActivity and finishes the loading activity; any
                // other failure, including one without a network response, shows status 8 instead.
                if(networkResponse != null && (networkResponse.statusCode == 404 || networkResponse.statusCode == 400)) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
                activity.runOnUiThread(new LoadingStatusUpdater(activity, 8));
                break;
        }
    }
}
