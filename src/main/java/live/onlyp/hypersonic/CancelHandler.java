/*
 * Handles a dialog cancel in one of two ways chosen by mode: mode 0 treats target as an
 * AppStoreFragment and aborts its download, any other mode treats target as a LivePlayerActivity
 * and restarts its channel selector hide timer. The target passed in must match the mode or the
 * cast fails.
 */
package live.onlyp.hypersonic;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;

import strings.StringDecoder;

public final class CancelHandler implements DialogInterface.OnCancelListener {
    public final int mode;

    public final Object target;

    public CancelHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.mode) {
            case 0:
                {
                    // Stops the running download and removes the partial file
                    AppStoreFragment fragment = (AppStoreFragment) this.target;
                    Toast.makeText(fragment.rootView.getContext(), StringDecoder.decode(new byte[]{}), Toast.LENGTH_LONG).show();
                    // The download loop checks the interrupt flag after each read, so it stops
                    // once the read in progress returns.
                    fragment.loadThread.interrupt();
                    // Directory and file name are built the same way as in ContentLoader, so this
                    // removes the partial download.
                    String path = Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{});
                    File directory = new File(path);
                    File file = new File(directory, StringDecoder.decode(new byte[]{}));
                    if (file.exists()) {
                        file.delete();
                    }
                    return;
                }
            default:
                {
                    // Restarts the timer that hides the channel selector
                    LivePlayerActivity activity = (LivePlayerActivity) this.target;
                    try {
                        Handler handler = activity.hideChannelSelectorHandler;
                        ActivityTask runnable = activity.hideChannelSelectorRunnable;
                        // Removing before posting keeps only one pending hide, now 15 seconds
                        // away.
                        handler.removeCallbacks(runnable);
                        handler = activity.hideChannelSelectorHandler;
                        runnable = activity.hideChannelSelectorRunnable;
                        handler.postDelayed(runnable, 15000L);
                    } catch (Exception e) {
                    }
                    return;
                }
        }
    }
}
