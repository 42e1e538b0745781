package live.onlyp.hypersonic;

import android.os.Bundle;
import android.widget.TextView;

import live.onlyp.hmspdp.R;

public class UserPage extends e.n_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_page);

        TextView version = findViewById(R.id.app_version);
        version.setText(y7.a_2.m(new byte[]{})
                + "3.0.0");
    }
}
