package live.onlyp.hypersonic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import live.onlyp.hmspdp.R;

/**
 * Supplies the fixed set of 12 profile avatars for a chooser. getItem returns null and getItemId
 * returns 0, so callers must go by position. getView inflates a new item each time and picks the
 * drawable by position.
 */
public final class ProfileImageAdapter extends BaseAdapter {
    @Override
    public final int getCount() {
        // This fixed count must match the number of cases in getView.
        return 12;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view argument is ignored, so every call inflates a new item.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_profileimage_item, viewGroup, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.profileImage);
        // Position plus one selects the drawable; for example, position 4 gives case 5 and
        // profile_5. A position outside 0 to 11 matches no case, and the layout's own image stays.
        switch (i + 1) {
            case 1:
                imageView.setImageDrawable(viewGroup.getContext().getDrawable(R.drawable.profile_1));
                break;
            case 2:
                imageView.setImageDrawable(viewGroup.getContext().getDrawable(R.drawable.profile_2));
                break;
            case 3:
                imageView.setImageDrawable(viewGroup.getContext().getDrawable(R.drawable.profile_3));
                break;
            case 4:
                imageView.setImageDrawable(viewGroup.getContext().getDrawable(R.drawable.profile_4));
                break;
            case 5:
                imageView.setImageDrawable(viewGroup.getContext().getDrawable(R.drawable.profile_5));
                break;
            case 6:
                imageView.setImageDrawable(viewGroup.getContext().getDrawable(R.drawable.profile_6));
                break;
            case 7:
                imageView.setImageDrawable(viewGroup.getContext().getDrawable(R.drawable.profile_7));
                break;
            case 8:
                imageView.setImageDrawable(viewGroup.getContext().getDrawable(R.drawable.profile_8));
                break;
            case 9:
                imageView.setImageDrawable(viewGroup.getContext().getDrawable(R.drawable.profile_9));
                break;
            case 10:
                imageView.setImageDrawable(viewGroup.getContext().getDrawable(R.drawable.profile_10));
                break;
            case 11:
                imageView.setImageDrawable(viewGroup.getContext().getDrawable(R.drawable.profile_11));
                break;
            case 12:
                imageView.setImageDrawable(viewGroup.getContext().getDrawable(R.drawable.profile_12));
                break;
        }
        return inflate;
    }
}
