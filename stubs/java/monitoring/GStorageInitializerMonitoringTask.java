package monitoring;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the home screen's monitoring task: the service it reports to and the values that name it are hidden,
 * so it keeps what it is given and reports nothing.
 */
public final class GStorageInitializerMonitoringTask implements Runnable {
    public final Object values;
    public final Activity activity;
    public final String username;
    public final Handler handler;
    public final int kind;

    public GStorageInitializerMonitoringTask(Object values, Activity activity, String username, Handler handler, int kind) {
        this.values = values;
        this.activity = activity;
        this.username = username;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
