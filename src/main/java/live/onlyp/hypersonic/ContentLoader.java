/*
 * Runs AppStoreFragment's background work on a worker thread, with the mode chosen at
 * construction. Mode 0 fetches the app list from url into fragment.apps and posts a new
 * ContentAdapter2 to the UI thread; any other mode downloads url into a file on external storage
 * while posting a download dialog and progress updates. A download is stopped by interrupting its
 * thread, which CancelHandler does before deleting the same file.
 */
package live.onlyp.hypersonic;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

import app.ui.ActivityRunnable;
import progress.ProgressUpdate;
import strings.StringDecoder;

public final class ContentLoader implements Runnable {
    public final int mode;

    public final AppStoreFragment fragment;
    public final String url;

    public ContentLoader(AppStoreFragment fragment, String url, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void run() {
        int counter;
        int totalLength;
        ContentAdapter2 adapter;

        switch (mode) {
            case 0:
                // Loads the app list and hands it to the list adapter on the UI thread
                try {
                    // On failure the error is printed and apps keeps its earlier value, null at
                    // first, yet the adapter is still built and posted.
                    fragment.apps = AppStoreFragment.fetchJson(url);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }

                adapter = new ContentAdapter2(fragment.apps, fragment.updateCallback);
                // requireActivity throws if the fragment is no longer attached when the load
                // finishes.
                fragment.requireActivity().runOnUiThread(new ActivityRunnable(fragment, 24, adapter));
                System.out.println(fragment.apps);
                return;
            default:
                // Downloads the file at the url into external storage, reporting progress
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setRequestMethod(StringDecoder.decode(new byte[]{}));
                    c.setDoOutput(true);
                    c.connect();
                    String path = Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{});
                    File directory = new File(path);
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    File file = new File(directory, StringDecoder.decode(new byte[]{}));
                    if (file.exists()) {
                        file.delete();
                    }

                    FileOutputStream fos = new FileOutputStream(file);
                    InputStream is = c.getInputStream();
                    // getContentLength gives -1 when the length is unknown; then total never
                    // equals it and updates come only from the counter.
                    totalLength = c.getContentLength();
                    byte[] data = new byte[1024];
                    counter = 0;
                    int total = 0;
                    fragment.requireActivity().runOnUiThread(new DownloadDialogRunnable(28, fragment));

                    int i;
                    // Ends at end of stream, on a read of zero bytes, or once the thread is
                    // interrupted; the flag is checked after each read.
                    while ((i = is.read(data)) > 0 && !Thread.currentThread().isInterrupted()) {
                        fos.write(data, 0, i);
                        total += i;
                        // Progress is posted on the 301st read and every 300 reads after, about
                        // every 307,200 bytes with full 1024-byte reads, plus once when total
                        // reaches the full length.
                        if (counter == 300 || total == totalLength) {
                            fragment.requireActivity().runOnUiThread(new ProgressUpdate(fragment, total, totalLength, 2));
                            counter = 0;
                        }

                        ++counter;
                    }

                    fos.close();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return;
        }
    }
}
