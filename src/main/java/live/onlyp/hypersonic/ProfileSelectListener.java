/*
 * Handles a tap in the profile image grid. It stores the host's pendingName and the chosen image
 * number under keys built from decoded strings around profileId, applies the edit, closes the
 * dialog, and then refreshes the host's profile list and profile button. For example, tapping the
 * third cell, position 2, stores 3. SharedPreferences.apply updates the in-memory values at once,
 * so the two refresh calls already read the new name and image.
 */
package live.onlyp.hypersonic;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import strings.StringDecoder;

public final class ProfileSelectListener implements AdapterView.OnItemClickListener {
   public final AlertDialog dialog;
   public final int profileId;
   public final ProfileSelectorFragment host;

   public ProfileSelectListener(ProfileSelectorFragment host, int profileId, AlertDialog dialog) {
      this.host = host;
      this.profileId = profileId;
      this.dialog = dialog;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      ProfileSelectorFragment host = this.host;
      SharedPreferences.Editor editor = host.prefs.edit();
      String keyPrefix = StringDecoder.decode(new byte[]{});
      int profileId = this.profileId;
      editor.putString(keyPrefix + profileId + StringDecoder.decode(new byte[]{}), host.pendingName);
      // image numbers are stored one-based
      editor.putInt(StringDecoder.decode(new byte[]{}) + profileId + StringDecoder.decode(new byte[]{}), position + 1);
      editor.apply();
      this.dialog.dismiss();
      host.updateProfiles();
      host.updateProfileButton();
   }
}
