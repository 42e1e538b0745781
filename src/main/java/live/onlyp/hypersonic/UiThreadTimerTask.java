/*
 * Runs on a java.util.Timer thread and forwards to LivePlayerActivity's ActivityTask codes. Action
 * 0 posts code 13 and any other value except 1 posts code 15, both through runOnUiThread.
 */
package live.onlyp.hypersonic;

import java.util.TimerTask;

public final class UiThreadTimerTask extends TimerTask {
    public final int action;
    public final LivePlayerActivity activity;

    public UiThreadTimerTask(LivePlayerActivity livePlayerActivity, int i) {
        this.action = i;
        this.activity = livePlayerActivity;
    }

    @Override
    public final void run() {
        int i = this.action;
        LivePlayerActivity livePlayerActivity = this.activity;
        switch (i) {
            case 0:
                livePlayerActivity.runOnUiThread(new ActivityTask(livePlayerActivity, 13));
                return;
            case 1:
                // Action 1 runs codes 14 then 5 directly on the timer thread, in that order,
                // without moving to the UI thread.
                new ActivityTask(livePlayerActivity, 14).run();
                new ActivityTask(livePlayerActivity, 5).run();
                return;
            default:
                livePlayerActivity.runOnUiThread(new ActivityTask(livePlayerActivity, 15));
                return;
        }
    }
}
