/*
 * On Android 13 and later, hands the app's chosen locales to the system once, using the enabled
 * state of the AppLocalesMetadataHolderService component as the marker that this has been done.
 * While that component is not enabled, the current locales are read from a live delegate's locale
 * service or from CompatDelegate.requestedLocales. If that list is empty, stored language tags are
 * applied through the platform locale manager, and the component is then enabled. Either way the
 * shared CompatDelegate.frameworkSyncChecked flag is set at the end.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class AppLocalesSyncTask implements Runnable {
    /**
     * Used for the package manager, the locale service and reading stored tags.
     */
    public final Context context;

    public AppLocalesSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Context context = this.context;
            ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
            // An enabled component means the sync already ran, so the block is skipped on every
            // later run.
            if (context.getPackageManager().getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                f0.g_2 locales;
                resolved: {
                    if (f0.b_2.a()) {
                        // only the first live delegate with a context is asked for its locale service
                        Iterator iterator = CompatDelegate.activeDelegates.iterator();
                        while (true) {
                            Object localeManager;
                            if (iterator.hasNext()) {
                                CompatDelegate delegate = (CompatDelegate) ((WeakReference) iterator.next()).get();
                                if (delegate == null) {
                                    // Cleared weak references and delegates without a context are
                                    // passed over rather than ending the search.
                                    continue;
                                }
                                Context delegateContext = ((CompatDelegateImpl) delegate).context;
                                if (delegateContext == null) {
                                    continue;
                                }
                                localeManager = delegateContext.getSystemService(Context.LOCALE_SERVICE);
                            } else {
                                localeManager = null;
                            }
                            if (localeManager != null) {
                                LocaleList list = LocaleManagerBridge.getApplicationLocales(localeManager);
                                locales = new f0.g_2(new f0.j_2(list));
                                break resolved;
                            }
                            // A null locale service, or running out of delegates, also ends the
                            // search and falls back to f0.g_2.b.
                            break;
                        }
                        locales = f0.g_2.b;
                    } else {
                        locales = CompatDelegate.requestedLocales;
                        if (locales == null) {
                            locales = f0.g_2.b;
                        }
                    }
                }
                // Stored tags are applied only when no locales were found, so locales already
                // known to the system are not overwritten.
                if (locales.a.isEmpty()) {
                    String storedTags = com.bumptech.glide.d.c0(context);
                    Object localeManager = context.getSystemService(Context.LOCALE_SERVICE);
                    if (localeManager != null) {
                        LocaleManagerBridge.setApplicationLocales(localeManager, LocaleListBridge.forLanguageTags(storedTags));
                    }
                }
                // DONT_KILL_APP keeps the process running while the component state changes.
                context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }
        }
        // Set on every run, including below Android 13 where nothing else happens.
        CompatDelegate.frameworkSyncChecked = true;
    }
}
