package live.onlyp.hypersonic;

import android.app.Application;

import com.squareup.picasso.PicassoProvider;

import java.security.Security;

import keystore.AndroidKeyStoreProvider;

import org.robolectric.Robolectric;

/**
 * The test host's Application: it gives every run a fresh stand-in Android Keystore, as a device has, and starts the
 * content provider the manifest declares (Picasso's), as Android does before the app runs.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // addProvider leaves an already installed provider of the same name in place, so the old
        // one is removed first; otherwise a keystore from an earlier run would stay.
        Security.removeProvider(AndroidKeyStoreProvider.NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
        Robolectric.setupContentProvider(PicassoProvider.class);
    }
}
