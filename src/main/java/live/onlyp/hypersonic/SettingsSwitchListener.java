/*
 * Serves several settings switches, with switchId choosing the behaviour. Switch 0 saves
 * "autostartVPN" and connects when turned on. Switches 1 and 2 set the alternative or TCP flag on
 * the host, save it, stop OpenVPNThread, clear isConnected and start a background thread with
 * CarouselScrollRunnable 1 or 2. Any other id only saves a boolean. Ids 0 to 2 cast the host to
 * VpnSettingsFragment, so any other host fragment throws ClassCastException.
 */
package live.onlyp.hypersonic;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import de.blinkt.openvpn.core.OpenVPNThread;

import strings.StringDecoder;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public final int switchId;
   public final SharedPreferences preferences;
   public final Fragment host;

   public SettingsSwitchListener(Fragment host, SharedPreferences preferences, int switchId) {
      this.switchId = switchId;
      this.host = host;
      this.preferences = preferences;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      int switchId = this.switchId;
      Fragment host = this.host;
      SharedPreferences preferences = this.preferences;
      switch(switchId) {
      case 0:
         SharedPreferences.Editor autostartEditor = preferences.edit();
         autostartEditor.putBoolean("autostartVPN", isChecked);
         autostartEditor.apply();
         if(isChecked) {
            VpnSettingsFragment fragment = (VpnSettingsFragment)host;
            fragment.connectVpn();
            return;
         }
         // Turning autostart off only saves the setting; an existing connection is left running.
         break;
      case 1:
         VpnSettingsFragment alternativeFragment = (VpnSettingsFragment)host;
         // The fragment field is set before the stop and restart so the new choice is already in
         // place when the background thread starts.
         alternativeFragment.useAlternativeVpn = isChecked;
         SharedPreferences.Editor alternativeEditor = preferences.edit();
         alternativeEditor.putBoolean("useAlternativeVPN", isChecked);
         alternativeEditor.apply();

         // tear down the running connection before reconnecting with the new setting
         try {
            OpenVPNThread.stop();
            alternativeFragment.isConnected = false;
         } catch (Exception exception) {
            exception.printStackTrace();
         }

         (new Thread(new CarouselScrollRunnable(1, this))).start();
         return;
      case 2:
         VpnSettingsFragment tcpFragment = (VpnSettingsFragment)host;
         tcpFragment.useTcpVpn = isChecked;
         SharedPreferences.Editor tcpEditor = preferences.edit();
         tcpEditor.putBoolean("", isChecked);
         tcpEditor.apply();

         try {
            OpenVPNThread.stop();
            tcpFragment.isConnected = false;
         } catch (Exception exception) {
            exception.printStackTrace();
         }

         (new Thread(new CarouselScrollRunnable(2, this))).start();
         return;
      default:
         // Every switch id beyond 2 shares this one key.
         SharedPreferences.Editor editor = preferences.edit();
         editor.putBoolean(StringDecoder.decode(new byte[]{}), isChecked);
         editor.apply();
      }

   }
}
