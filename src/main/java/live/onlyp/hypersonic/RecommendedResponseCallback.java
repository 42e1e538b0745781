package live.onlyp.hypersonic;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

import app.ui.ActivityRunnable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the answer of the recommendations server (StaticLoader.SCAPP() + "recommended/") and hands its JSON to
 * the screen that asked, on the UI thread: kind 0 KidsActivity, 1 KidsPageFragment, 2 RecommendationsActivity,
 * 3 SubRecommendationsActivity.
 */
public final class RecommendedResponseCallback implements Callback {
    public final int kind;
    public final Object target;

    public RecommendedResponseCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Sends the request to url; an address that OkHttp cannot parse fails the call like an unreachable server. */
    public final void enqueue(String url) {
        try {
            // OkHttp runs onResponse and onFailure on a worker thread. That is why each result is
            // posted with runOnUiThread.
            new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(this);
        } catch (IllegalArgumentException e) {
            // call is null on this path, so onFailure must not use it.
            onFailure(null, new IOException(e));
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Failures are only logged. The asking screen gets no callback and keeps what it shows.
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject json;
        try {
            // Any HTTP status is parsed. A body that is not a JSON object is logged and dropped.
            json = new JSONObject(response.body().string());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // An unknown kind drops the result.
        switch (kind) {
            case 0:
                KidsActivity kids = (KidsActivity) target;
                kids.runOnUiThread(new ActivityRunnable(kids, 25, json));
                return;
            case 1:
                KidsPageFragment fragment = (KidsPageFragment) target;
                FragmentActivity activity = fragment.getActivity();
                // The fragment may be detached when the answer arrives. Then the result is
                // dropped.
                if (activity != null) {
                    activity.runOnUiThread(new ActivityRunnable(fragment, 26, json));
                }
                return;
            case 2:
                RecommendationsActivity recommendations = (RecommendationsActivity) target;
                recommendations.runOnUiThread(new ActivityDataUpdater(recommendations, json, 1));
                return;
            case 3:
                SubRecommendationsActivity subRecommendations = (SubRecommendationsActivity) target;
                subRecommendations.runOnUiThread(new ActivityDataUpdater(subRecommendations, json, 3));
                return;
        }
    }
}
