package live.onlyp.hypersonic;

import android.app.Application;

import java.security.Security;

import keystore.AndroidKeyStoreProvider;

/** The test host's Application: it gives every run a fresh stand-in Android Keystore, as a device has. */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Security.removeProvider(AndroidKeyStoreProvider.NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
    }
}
