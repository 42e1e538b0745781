/*
 * One adapter class serves two lists, selected by the constructor and stored in `viewType`. Type 1
 * lists the setting names for `SettingsActivity`, and type 0 lists channel categories with click,
 * long-click and focus listeners. Several fields change meaning with the mode. `data` is a
 * `String[]` or a `List`, `hideNetMenu` is a `Boolean` or a focus listener, and `host` starts as
 * the activity but becomes the `RecyclerView` in category mode. Every method switches on the
 * stored `viewType`, not on the item view type argument.
 */
package live.onlyp.hypersonic;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.ClickHandler;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;

public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int viewType;
    public final View.OnClickListener clickListener;
    /**
     * In settings mode this holds a `Boolean`; in category mode it holds the
     * `ChannelFocusChangeListener`. It is cast to `Boolean` only in the settings branch.
     */
    public final Object hideNetMenu;
    public final Object data;
    public KeyEvent.Callback host;
    /**
     * Set only by the category constructor, so it stays null in settings mode.
     */
    public Object callback;

    public SettingsAdapter(
            SettingsActivity host,
            String[] settingsList
    ) {
        viewType = 1;
        // Settings rows share one click handler, and it is given this adapter.
        clickListener = new ClickHandler(10, this);
        data = settingsList;
        this.host = host;
        // True when the `net_menu_enabled` resource is false, which hides the "Rede" row.
        hideNetMenu = !host.getApplicationContext().getResources().getBoolean(R.bool.net_menu_enabled);
    }

    public SettingsAdapter(
            List items,
            PlayerClickListener clickListener,
            ChannelLongClickListener listener,
            ChannelFocusChangeListener focusListener
    ) {
        viewType = 0;
        data = items;
        this.clickListener = clickListener;
        callback = listener;
        hideNetMenu = focusListener;
    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 1:
                // A hidden "Rede" row is still counted here; it keeps its slot but is bound with
                // `GONE`.
                return ((String[]) data).length;
            default:
                return ((List<ChannelCategory>) data).size();
        }
    }

    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            final int position
    ) {
        switch (viewType) {
            case 1:
                SettingViewHolder sHolder = (SettingViewHolder) holder;

                // A hidden row gets no tag and no click listener.
                if (((Boolean) hideNetMenu) && ((String[]) data)[position].equals("Rede")) {
                    sHolder.itemView.setVisibility(LinearLayout.GONE);
                } else {
                    String settingName = ((String[]) data)[position];
                    sHolder.nameText.setText(settingName);
                    // The row position travels as the view tag, since one listener serves all
                    // rows.
                    sHolder.itemView.setTag(position);
                    sHolder.itemView.setOnClickListener(clickListener);
                }
                break;
           default:
                CategoryViewHolder2 holder2 = (CategoryViewHolder2) holder;
                try {
                    ChannelCategory category = ((List<ChannelCategory>) data).get(position);
                    holder2.categoryNameView.setText(category.getName());

                    // The three special category names each get a built-in icon; only one of them
                    // also shows the total channel count.
                    boolean favoritesCategory = category.getName().equals("FAVORITOS");
                    View itemView = holder2.rootView;
                    ImageView lockIconView = holder2.categoryLockIconView;

                    try {
                        if (favoritesCategory) {
                            lockIconView.setImageDrawable(itemView.getResources().getDrawable(R.drawable.favorite));
                            lockIconView.setVisibility(LinearLayout.VISIBLE);
                        } else if (category.getName().equals("")) {
                            lockIconView.setImageDrawable(itemView.getResources().getDrawable(R.drawable.a_z));
                            lockIconView.setVisibility(LinearLayout.VISIBLE);
                            holder2.categoryChannelCountView.setText("("+ DatabaseClient.getInstance(itemView.getContext()).getAppDatabase().channelDao().countTotal() +")");
                        } else if (category.getName().equals("PLAYBACK")) {
                            lockIconView.setImageDrawable(itemView.getResources().getDrawable(R.drawable.playback));
                            lockIconView.setVisibility(LinearLayout.VISIBLE);
                        } else  {
                            // Ordinary categories show their own channel count and no built-in
                            // icon, although the checks below may still add one.
                            holder2.categoryChannelCountView.setText("("+ DatabaseClient.getInstance(itemView.getContext()).getAppDatabase().channelDao().countFromCategory(category.getCategoryId()) +")");
                        }
                        // Order matters: a remote icon replaces any built-in one, and a locked
                        // category then has its icon replaced by the padlock.
                        if (category.getIconUrl() != null) {
                            com.squareup.picasso.Picasso.get().load(category.getIconUrl()).into(lockIconView);
                            lockIconView.setVisibility(LinearLayout.VISIBLE);
                        }
                        if (category.isLocked()) {
                            lockIconView.setImageDrawable(itemView.getResources().getDrawable(R.drawable.padlock));
                            lockIconView.setVisibility(LinearLayout.VISIBLE);
                        }
                        if (position == 0) {
                            // Pointing the first row's up focus at itself keeps D-pad navigation
                            // from leaving the top of the list.
                            itemView.setNextFocusUpId(itemView.getId());
                        }
                    } catch (Exception ignored) {}
                } catch (Exception ignored) {}
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int itemViewType) {
        switch (viewType) {
            case 1:
                View listenItem = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.settings_itemlist, recyclerView, false);
                return new SettingViewHolder(listenItem);
            default:
                // In category mode, `host` is overwritten with the `RecyclerView` that requested
                // the holder.
                host = recyclerView;
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.channelcategory_itemlist, recyclerView, false);
                return new CategoryViewHolder2(this, itemView);
        }
    }
}
