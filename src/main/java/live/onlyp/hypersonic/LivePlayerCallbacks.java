package live.onlyp.hypersonic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import org.json.JSONObject;

public final class LivePlayerCallbacks implements x1.c_2, q4.p_2 {
    public final LivePlayerActivity activity;

    public LivePlayerCallbacks(LivePlayerActivity activity){
      this.activity = activity;
    }

    // High samples always update the speed label; mid-range samples only fill an empty label
    @Override
    public final void E(long totalBytes, long bytesTransferred, int elapsedMs) {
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
            String text = String.format("", bytesTransferred / 200000);
            trafficSpeed.setText(text);
        } catch (Exception e) {}
    }

    @Override
    public final void g(Object result) {
        JSONObject response = (JSONObject) result;
        try {
            String promotionalImage = response.getString("promotionalImage");
            if (!Objects.equals(promotionalImage, "")) {
                t7.e0_2 request = t7.y.d().e(promotionalImage);
                ImageView imageView = activity.promotionalImageView;
                request.a(imageView);
                activity.promotionalImageView.setVisibility(View.VISIBLE);
            } else {
                activity.promotionalImageView.setVisibility(View.GONE);
            }
            String homeMessage = response.getString("homeMessage");
            View warnButton = activity.warnButton;
            warnButton.setOnClickListener(new LivePlayerClickListener(activity, 1, homeMessage));
        } catch (Exception e) {}
    }
}
