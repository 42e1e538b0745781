/*
 * Receives two kinds of events for the live player screen and writes the results into views held
 * by the LivePlayerActivity passed in. Bandwidth samples from the ExoPlayer meter drive the
 * traffic speed label, and a Volley JSON response drives the promotional image and the warn
 * button's click handler. Every view access is wrapped in a catch, so a failure leaves the screen
 * as it was.
 */
package live.onlyp.hypersonic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONObject;

public final class LivePlayerCallbacks implements BandwidthMeter.EventListener, Response.Listener<JSONObject> {
    public final LivePlayerActivity activity;

    public LivePlayerCallbacks(LivePlayerActivity activity){
      this.activity = activity;
    }

    // High samples always update the speed label; mid-range samples only fill an empty label
    @Override
    public final void onBandwidthSample(int elapsedMs, long totalBytes, long bytesTransferred) {
        // As a worked case, 9000000 bytes jumps straight to the update, 6000000 updates only when
        // the label text equals the empty string, and 3000000 returns at once.
        if (bytesTransferred <= 8000000L) {
            if (bytesTransferred <= 4000000L) {
                return;
            }
            try {
                TextView trafficSpeed = activity.trafficSpeed;
                if (!Objects.equals(trafficSpeed.getText(), "")) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
        }
        try {
            TextView trafficSpeed = activity.trafficSpeed;
            // The figure handed to the format is the byte count divided by 200000 in integer
            // division, so 9000000 bytes gives 45.
            String text = String.format("", bytesTransferred / 200000);
            trafficSpeed.setText(text);
        } catch (Exception e) {}
    }

    @Override
    public final void onResponse(JSONObject result) {
        JSONObject response = (JSONObject) result;
        try {
            String promotionalImage = response.optString("promotionalImage");
            // optString yields an empty string when the key is absent, so a missing image key
            // hides the view instead of starting a load.
            if (!Objects.equals(promotionalImage, "")) {
                RequestCreator request = Picasso.get().load(promotionalImage);
                ImageView imageView = activity.promotionalImageView;
                request.into(imageView);
                activity.promotionalImageView.setVisibility(View.VISIBLE);
            } else {
                activity.promotionalImageView.setVisibility(View.GONE);
            }
            // getString throws when homeMessage is missing, and the catch swallows that, leaving
            // the warn button's previous listener in place.
            String homeMessage = response.getString("homeMessage");
            View warnButton = activity.warnButton;
            warnButton.setOnClickListener(new LogoutClickListener(activity, 1, homeMessage));
        } catch (Exception e) {}
    }
}
