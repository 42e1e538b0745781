/*
 * Builds the user page. It inflates the layout, reads the user name, the expiry date and the
 * backdrop image reference from private shared preferences, and fills the matching views. The name
 * and expiry are stored encrypted and are decrypted with an AesCipher using a key obtained from
 * KeyStoreHelper, which creates the key first if none exists. The backdrop value goes to Picasso
 * as it is stored. The bundled userpagebg drawable appears while it loads, when the load fails, or
 * when no backdrop is stored.
 */
package live.onlyp.hypersonic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import javax.crypto.SecretKey;

import live.onlyp.hmspdp.R;
import security.AesCipher;
import security.Constants;
import security.KeyStoreHelper;
import strings.StringDecoder;

public class UserPageFragment extends Fragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_page, container, false);

        int[] allIds =
        { };

        for (int i = 0; i < allIds.length; i++) {
            int id = allIds[i];
        }

        TextView username = (TextView) view.findViewById(R.id.username);
        TextView expireDate = (TextView) view.findViewById(R.id.expire_date);

        // Creating the key when none exists means getKey below has a key to return on a first run.
        KeyStoreHelper helper = new KeyStoreHelper(view.getContext());
        if (!helper.hasKey())
            helper.createKey(StringDecoder.decode(new byte[]{}));

        SecretKey s1 = helper.getKey(StringDecoder.decode(new byte[]{}));
        int mode = Constants.VALUE;
        AesCipher cryptoHelper = new AesCipher();

        // Entries that are missing come back as null, and the checks below rely on that.
        SharedPreferences preferences = view.getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        String crypted_username = preferences.getString(StringDecoder.decode(new byte[]{}), null);
        String crypted_expire = preferences.getString(StringDecoder.decode(new byte[]{}), null);
        String crypted_bg = preferences.getString(StringDecoder.decode(new byte[]{}), null);

        ImageView background = (ImageView) view.findViewById(R.id.userpage_backdrop);
        // The strings "null" and "NULL" count as absent along with null and empty, so only a real
        // value reaches Picasso.
        if (crypted_bg != null && !crypted_bg.equals("") && !crypted_bg.equals("null") && !crypted_bg.equals("NULL")) {

            // The placeholder and the error image are the same drawable, so a failed download
            // looks the same as having no backdrop.
            RequestCreator request = Picasso.get().load(crypted_bg);
            request.error(R.drawable.userpagebg);
            request.placeholder(R.drawable.userpagebg);
            request.into(background);

        } else {
            background.setImageDrawable(getResources().getDrawable(R.drawable.userpagebg));
        }

        // Both entries must be present; if either one is missing, neither view is filled and the
        // layout's own text stays.
        if (crypted_username != null && crypted_expire != null) {
            String str_username = cryptoHelper.decrypt(crypted_username, s1);
            String str_expire = cryptoHelper.decrypt(crypted_expire, s1);

            username.setText(str_username);
            expireDate.setText(str_expire);
        }

        return view;
    }
}
