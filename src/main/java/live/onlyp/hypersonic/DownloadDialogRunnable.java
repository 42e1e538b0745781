package live.onlyp.hypersonic;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Runs on the UI thread when an app-store download starts (kind 28): shows the download's progress dialog. */
public final class DownloadDialogRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DownloadDialogRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only kind 28 does anything; any other kind returns without effect.
        switch (kind) {
            case 28:
                AppStoreFragment fragment = (AppStoreFragment) target;
                // This creates views and shows a dialog, so it must run on the UI thread.
                LinearLayout layout = new LinearLayout(fragment.requireActivity());
                layout.setOrientation(LinearLayout.VERTICAL);
                fragment.progressBar = new ProgressBar(fragment.requireActivity(), null, android.R.attr.progressBarStyleHorizontal);
                // Progress given to this bar must be on a 0 to 100 scale.
                fragment.progressBar.setMax(100);
                fragment.statusText = new TextView(fragment.requireActivity());
                layout.addView(fragment.progressBar);
                layout.addView(fragment.statusText);
                // The dialog, bar and text are kept on the fragment so they can be reached after
                // this runnable returns.
                fragment.dialog = new AlertDialog.Builder(fragment.requireActivity())
                        .setView(layout)
                        .setOnCancelListener(new CancelHandler(0, fragment))
                        .show();
                return;
        }
    }
}
