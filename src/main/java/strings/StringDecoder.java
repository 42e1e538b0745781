package strings;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's static helpers: the decoder of its hidden strings and the one Volley request queue.
 * The encoded values were stripped from this source and the key with them, so the decoder decodes nothing: every
 * input gives an empty string.
 */
public final class StringDecoder {

    private static RequestQueue requestQueue;

    public static String decode(byte[] encoded) {
        return "";
    }

    /** The hidden values that the home screen reads for its context: hidden the same way, so empty too. */
    public static String decode(Context context) {
        return "";
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
