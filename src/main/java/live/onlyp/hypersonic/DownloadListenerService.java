/*
 * Reacts to a broadcast by showing a long toast, building a file path under the public Downloads
 * directory and starting a view activity for that file. On Android N and later, the file is handed
 * over as a FileProvider content URI with a read grant. Earlier releases get a URI parsed from a
 * prefix plus the path, with an explicit MIME type.
 */
package live.onlyp.hypersonic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import strings.StringDecoder;

public class DownloadListenerService extends BroadcastReceiver {
    @Override
    public final void onReceive(Context ctx, Intent intent) {
        Toast.makeText(ctx, StringDecoder.decode(new byte[]{}), Toast.LENGTH_LONG).show();
        String newFileName = android.support.v4.media.StringConcat.concat(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}) + newFileName);
        Intent install;
        // From Android N on, passing a file URI to another app throws FileUriExposedException, so
        // a content URI from FileProvider is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(ctx, "live.onlyp.hypersonic"+ StringDecoder.decode(new byte[]{}), new File(newFileName));
            install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            install.setData(apkUri);
        } else {
            install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            install.setDataAndType(uri, StringDecoder.decode(new byte[]{}));
        }
        ctx.startActivity(install);
    }
}
