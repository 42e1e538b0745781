package live.onlyp.hypersonic;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

public final class ProfileSelectListener implements AdapterView.OnItemClickListener {
   public final e.k_2 dialog;
   public final int profileId;
   public final ProfileFragment host;

   public ProfileSelectListener(ProfileFragment host, int profileId, e.k_2 dialog) {
      this.host = host;
      this.profileId = profileId;
      this.dialog = dialog;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      ProfileFragment host = this.host;
      SharedPreferences.Editor editor = host.prefs.edit();
      String keyPrefix = y7.a_2.m(new byte[]{});
      int profileId = this.profileId;
      editor.putString(keyPrefix + profileId + y7.a_2.m(new byte[]{}), host.pendingName);
      // image numbers are stored one-based
      editor.putInt(y7.a_2.m(new byte[]{}) + profileId + y7.a_2.m(new byte[]{}), position + 1);
      editor.apply();
      this.dialog.dismiss();
      host.updateProfiles();
      host.updateProfileButton();
   }
}
