/*
 * Reacts to a SwitchMaterial toggle by setting the switch to a state chosen by mode and saving a
 * boolean under a key produced by StringDecoder.decode.
 */
package live.onlyp.hypersonic;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.google.android.material.switchmaterial.SwitchMaterial;

import strings.StringDecoder;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchMaterial switchView;
    public final SharedPreferences preferences;
    public final int mode;

    public SwitchCheckedListener(SwitchMaterial switchView, SharedPreferences preferences, int mode) {
        this.mode = mode;
        this.switchView = switchView;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        byte[] key;
        // Mode 0 saves the state the user chose while showing the opposite on the switch; any
        // other mode inverts the value, so turning the switch on both shows and saves false.
        switch(mode){
            case 0:
                key = new byte[]{};
                switchView.setChecked(!isChecked);
                break;
            default:
                key = new byte[]{};
                isChecked = !isChecked;
                switchView.setChecked(isChecked);
                break;
        }
        // The boolean is written with apply, so the change is saved asynchronously.
        final SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putBoolean(StringDecoder.decode(key), isChecked);
        preferencesEditor.apply();
    }
}
