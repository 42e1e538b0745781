/*
 * Wraps the platform back-invocation dispatcher: fetch it from an activity, register a delegate at
 * overlay priority, then unregister using the callback object that registration returned.
 */
package app.ui;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackDispatcherHelper {
    public static OnBackInvokedDispatcher getDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerCallback(Object dispatcherObject, BackDelegate listener) {
        OnBackInvokedDispatcher dispatcher = (OnBackInvokedDispatcher) dispatcherObject;
        OnBackInvokedCallback callback = listener::onBackInvoked;
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
        // Returned so callers keep this exact instance; unregistering needs the same object, not
        // another wrapper of the same delegate.
        return callback;
    }

    public static void unregisterCallback(Object dispatcherObject, Object callbackObject) {
        OnBackInvokedDispatcher dispatcher = (OnBackInvokedDispatcher) dispatcherObject;
        OnBackInvokedCallback callback = (OnBackInvokedCallback) callbackObject;
        dispatcher.unregisterOnBackInvokedCallback(callback);
    }
}
