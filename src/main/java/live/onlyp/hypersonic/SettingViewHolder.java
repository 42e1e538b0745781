package live.onlyp.hypersonic;

import android.view.View;
import android.widget.TextView;

import live.onlyp.hmspdp.R;

/**
 * Row showing a single setting name.
 */
public final class SettingViewHolder extends androidx.recyclerview.widget.c1_2 {

    public final TextView nameText;

    public SettingViewHolder(View view) {
        super(view);
        this.nameText = (TextView) view.findViewById(R.id.settingName);
    }
}
