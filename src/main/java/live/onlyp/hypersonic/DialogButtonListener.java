/*
 * Handles a dialog button for one of three activities chosen by action. Action 0 dismisses the
 * dialog and asks LoadingActivity to verify and start again. Action 1 closes MainActivity and any
 * other value closes RecommendationsActivity; both stop the OpenVPN thread first and then finish
 * the whole task stack with finishAffinity.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.content.DialogInterface;

import de.blinkt.openvpn.core.OpenVPNThread;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int action;
    public final Activity activity;

    public DialogButtonListener(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int action = this.action;
        Activity activity = this.activity;
        switch (action) {
            case 0: {
                // The cast throws if the activity passed with this action is of another type; the
                // same holds for the other branches.
                LoadingActivity loadingActivity = (LoadingActivity) activity;
                dialog.dismiss();
                loadingActivity.verifyServiceAndStart();
                return;
            }
            case 1: {
                Activity mainActivity = (MainActivity) activity;
                // The VPN is stopped first; if that throws, the app
                // still closes through the fallbacks below.
                try {
                    OpenVPNThread.stop();
                    mainActivity.finishAffinity();
                    return;
                } catch (Exception e) {
                    try {
                        mainActivity.finishAffinity();
                        return;
                    } catch (Exception e2) {
                        // Last resort when finishAffinity itself throws: the process exits with
                        // status 0.
                        System.exit(0);
                        return;
                    }
                }
            }
            default: {
                // Same sequence as action 1, applied to RecommendationsActivity; the which
                // argument is ignored in every branch.
                Activity recommendationsActivity = (RecommendationsActivity) activity;
                try {
                    OpenVPNThread.stop();
                    recommendationsActivity.finishAffinity();
                    return;
                } catch (Exception e) {
                    try {
                        recommendationsActivity.finishAffinity();
                        return;
                    } catch (Exception e2) {
                        System.exit(0);
                        return;
                    }
                }
            }
        }
    }
}
