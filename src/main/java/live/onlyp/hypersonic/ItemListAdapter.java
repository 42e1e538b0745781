package live.onlyp.hypersonic;

import java.util.ArrayList;

import slider.SliderAdapter;

/**
 * Slider backed by a list that callers fill directly; the page count follows its size.
 */
public final class ItemListAdapter extends SliderAdapter {
    public final ArrayList items = new ArrayList();

    @Override
    public final int getCount() {
        return this.items.size();
    }
}
