package live.onlyp.hypersonic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the VPN's "connectionState" broadcasts (kind 7): shows the new state on the network settings. */
public final class VpnStateReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public VpnStateReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 7:
                ((VpnSettingsFragment) target).updateStatus(intent.getStringExtra("state"));
                return;
        }
    }
}
