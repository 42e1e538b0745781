/*
 * Runs one of three deferred UI actions, picked by mode and applied to the untyped target: hiding
 * a movie card's cover, or posting a VpnReconnectRunnable with mode 19 or 20 to the main thread
 * after 800 ms. The target's runtime class must match the mode, or the cast throws
 * ClassCastException.
 */
package live.onlyp.hypersonic;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class CarouselScrollRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public CarouselScrollRunnable(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((MovieCardViewHolder) obj).coverView.setVisibility(View.GONE);
                return;
            case 1:
                SettingsSwitchListener settingsSwitchListener = (SettingsSwitchListener) obj;
                // getClass throws NullPointerException on a null target, so nothing is posted
                // without a listener.
                settingsSwitchListener.getClass();
                new Handler(Looper.getMainLooper()).postDelayed(new VpnReconnectRunnable(19, settingsSwitchListener), 800);
                return;
            case 2:
                SettingsSwitchListener settingsSwitchListener2 = (SettingsSwitchListener) obj;
                settingsSwitchListener2.getClass();
                new Handler(Looper.getMainLooper()).postDelayed(new VpnReconnectRunnable(20, settingsSwitchListener2), 800);
                return;
        }
    }
}
