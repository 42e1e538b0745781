/*
 * Displays the user page layout and sets its version label to a decoded prefix followed by the
 * literal 3.0.0; nothing else on the page is filled in here.
 */
package live.onlyp.hypersonic;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import live.onlyp.hmspdp.R;
import strings.StringDecoder;

public class UserPage extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_page);

        TextView version = findViewById(R.id.app_version);
        version.setText(StringDecoder.decode(new byte[]{})
                + "3.0.0");
    }
}
