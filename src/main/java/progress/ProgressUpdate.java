package progress;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Method;

import live.onlyp.hypersonic.AppStoreFragment;

import strings.StringDecoder;

/** Progress of an app-store download (kind 2), run on the UI thread: shows the percentage, and at the end starts the installer. */
public final class ProgressUpdate implements Runnable {
    public final int kind;
    public final Object target;
    public final int current;
    public final int total;

    public ProgressUpdate(Object target, int current, int total, int kind) {
        this.kind = kind;
        this.target = target;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        AppStoreFragment fr = (AppStoreFragment) target;
        if(current == total) {
            Toast.makeText(fr.rootView.getContext(), StringDecoder.decode(new byte[]{}), Toast.LENGTH_LONG).show();
            fr.dialog.dismiss();
            Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{})));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Method m = StrictMode.class.getMethod(StringDecoder.decode(new byte[]{}));
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                uri = FileProvider.getUriForFile(fr.getActivity(), "com.example.player" + StringDecoder.decode(new byte[]{}), new File(Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{})));
            }
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fr.getActivity().startActivity(intent);
        } else {
            int progress = (int) ((double) current / total * 100);
            fr.statusText.setText(progress + StringDecoder.decode(new byte[]{}));
            fr.progressBar.setProgress(progress);
        }
    }
}
