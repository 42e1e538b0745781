/*
 * Keeps a pair of switches showing opposite states and saves a boolean for each change. In every
 * mode the paired toggle is set to the inverse of the changed switch; modes 0 and 2 store the
 * inverse value, mode 1 and any other mode store isChecked itself. CompoundButton.setChecked calls
 * listeners only when the state actually changes, so two switches wired to each other settle after
 * one bounce: A turns on, B is set off, B's listener sets A on, which is already on, so nothing
 * more fires.
 */
package live.onlyp.hypersonic;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchSyncListener implements CompoundButton.OnCheckedChangeListener {
   public final int mode;
   public final SwitchMaterial toggle;
   public final SharedPreferences preferences;

   public SwitchSyncListener(SwitchMaterial toggle, SharedPreferences preferences, int mode) {
      this.mode = mode;
      this.toggle = toggle;
      this.preferences = preferences;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      int mode = this.mode;
      SharedPreferences preferences = this.preferences;
      SwitchMaterial toggle = this.toggle;
      SharedPreferences.Editor editor;
      // the paired switch always shows the opposite state
      switch(mode) {
      case 0:
         toggle.setChecked(!isChecked);
         editor = preferences.edit();
         // Worked case for mode 0: turning the switch on (isChecked true) stores false.
         editor.putBoolean("", !isChecked);
         editor.apply();
         return;
      case 1:
         toggle.setChecked(!isChecked);
         editor = preferences.edit();
         // Mode 1 stores the switch's own new state, so turning it on stores true.
         editor.putBoolean("", isChecked);
         editor.apply();
         return;
      case 2:
         toggle.setChecked(!isChecked);
         editor = preferences.edit();
         editor.putBoolean("", !isChecked);
         editor.apply();
         return;
      default:
         toggle.setChecked(!isChecked);
         editor = preferences.edit();
         editor.putBoolean("", isChecked);
         editor.apply();
      }
   }
}
