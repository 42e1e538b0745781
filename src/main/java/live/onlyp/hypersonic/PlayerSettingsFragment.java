/*
 * Shows the player settings screen as three switches, each set from a flag in private shared
 * preferences. The external-player and internal-player switches start as opposites. Each of them
 * is given the other switch through its listener, so they can stay paired when toggled. The
 * lite-mode switch is hidden when either of two force flags is set, though its listener is still
 * attached.
 */
package live.onlyp.hypersonic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;

import strings.StringDecoder;
import live.onlyp.hmspdp.R;

public class PlayerSettingsFragment extends Fragment {
    public View rootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView =
                inflater.inflate(
                        R.layout.fragment_player_settings,
                        container,
                        false
                );
        SwitchMaterial liteModeSwitch = rootView.findViewById(R.id.litemode_switch);
        SwitchMaterial externalPlayerSwitch = rootView.findViewById(R.id.external_player_switch);
        SwitchMaterial internalPlayerSwitch = rootView.findViewById(R.id.use_exo_switch);
        boolean liteModeEnabled, forceExo, forceExternal, externalPlayer;

        // Every flag below comes from this single private preferences file; a missing flag reads
        // as false.
        SharedPreferences preferences = rootView.getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);

        liteModeEnabled = preferences.getBoolean(StringDecoder.decode(new byte[]{}), false);
        forceExo = preferences.getBoolean(StringDecoder.decode(new byte[]{}), false);
        forceExternal = preferences.getBoolean(StringDecoder.decode(new byte[]{}), false);
        externalPlayer = preferences.getBoolean(StringDecoder.decode(new byte[]{}), false);

        liteModeSwitch.setChecked(liteModeEnabled);

        externalPlayerSwitch.setChecked(externalPlayer);
        // Only one stored flag drives both player switches, so exactly one of them starts checked.
        internalPlayerSwitch.setChecked(!externalPlayer);

        // Hiding only changes visibility; the stored lite-mode flag is left as it is.
        if (forceExo || forceExternal) {
            liteModeSwitch.setVisibility(View.GONE);
        }

        liteModeSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, preferences, 3));
        // Each player switch's listener holds the opposite switch plus a mode code (0 for
        // external, 1 for internal), which ties the pair together.
        externalPlayerSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(internalPlayerSwitch, preferences, 0));
        internalPlayerSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(externalPlayerSwitch, preferences, 1));

        return rootView;
    }
}
