/*
 * Shows the account screen: it inflates the layout, fills the version label, then reads the stored
 * username and expiry date from shared preferences, decrypts them with an AES key from the key
 * store and shows them. The logout button gets a LogoutClickListener of type 0 that holds this
 * fragment and the same preferences object, so logout clears exactly the file read here. rootView
 * is kept in a field because that listener reaches the context through it.
 */
package live.onlyp.hypersonic;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import javax.crypto.SecretKey;

import live.onlyp.hmspdp.R;
import security.AesCipher;
import security.KeyStoreHelper;
import strings.StringDecoder;

public class AccountInfoFragment extends Fragment {
   public View rootView;

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.fragment_accountinfo, group, false);
      TextView usernameView = (TextView)this.rootView.findViewById(R.id.username);
      TextView expireDateView = (TextView)this.rootView.findViewById(R.id.expire_date);
      TextView versionView = (TextView)this.rootView.findViewById(R.id.app_version);
      StringBuilder builder = new StringBuilder();

      // Each entry holds one character with its two bytes swapped.
      int[] encoded = {};
      for(int index = 0; index < encoded.length; ++index) {
         int value = encoded[index];
         // Worked example of the swap: for an entry 0x4142, shifting left by 8 gives 0x414200, the
         // high byte moved down is 0x41, and masking their OR to 16 bits leaves 0x4241.
         builder.append((char)((value << 8 | (value & 0xffff) >> 8) & 0xffff & 0xffff));
      }

      versionView.setText(StaticLoader.SCAVV(builder.toString()));
      KeyStoreHelper keyStore = new KeyStoreHelper(this.rootView.getContext());
      // The key is created on first use, so getKey below also finds one on a fresh install.
      if (!keyStore.hasKey()) {
         keyStore.createKey(StringDecoder.decode(new byte[]{}));
      }

      SecretKey key = keyStore.getKey(StringDecoder.decode(new byte[]{}));
      AesCipher cipher = new AesCipher();
      SharedPreferences preferences = this.rootView.getContext()
              .getSharedPreferences(StringDecoder.decode(new byte[]{}), 0);
      String encryptedUsername = preferences.getString(StringDecoder.decode(new byte[]{}), null);
      String encryptedExpireDate = preferences.getString(StringDecoder.decode(new byte[]{}), null);
      // Both values must be present; if either is missing nothing is decrypted and both text views
      // keep the text from the layout.
      if (encryptedUsername != null && encryptedExpireDate != null) {
         String username = cipher.decrypt(encryptedUsername, key);
         String expireDate = cipher.decrypt(encryptedExpireDate, key);
         usernameView.setText(username);
         expireDateView.setText(expireDate);
      }

      ((Button)this.rootView.findViewById(R.id.logoutButton))
              .setOnClickListener(new LogoutClickListener(this, 0, preferences));
      return this.rootView;
   }
}
