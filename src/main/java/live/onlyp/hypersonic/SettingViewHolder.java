package live.onlyp.hypersonic;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hmspdp.R;

/**
 * Holds one settings list row and exposes only its name TextView.
 */
public final class SettingViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameText;

    public SettingViewHolder(View view) {
        super(view);
        this.nameText = (TextView) view.findViewById(R.id.settingName);
    }
}
