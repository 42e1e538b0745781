/*
 * Binds channel rows for a RecyclerView list. Each row shows a channel's name, its number and a
 * favourite icon. When EPG data exists, a row also shows the current programme and a progress bar.
 * The row for the selected channel shows an animated indicator in place of its number, and it
 * requests focus. The click, long-click, focus and EPG listeners are held here and read by
 * ChannelViewHolder and ChannelItemKeyListener when rows are built and keys are pressed.
 */
package live.onlyp.hypersonic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.Channel;

public final class ChannelAdapter extends RecyclerView.Adapter {

    /**
     * This holds Channel objects. It may be null, and getItemCount then reports zero rows.
     */
    public final List channels;
    /**
     * This is the number of the playing channel, or -1 when no channel is selected. Matching is by
     * channel number, not by list position.
     */
    public final int selectedNumber;
    public final View.OnClickListener clickListener;
    public final View.OnLongClickListener longClickListener;
    public final View.OnFocusChangeListener focusListener;
    public final View.OnClickListener epgClickListener;
    /**
     * When true, the programme title and progress bar are removed from every row, whatever EPG
     * data exists.
     */
    public final boolean hideDetails;

    public ChannelAdapter(List channels, int selectedNumber, PlayerClickListener clickListener, ChannelLongClickListener longClickListener, ChannelFocusChangeListener focusListener, PlayerClickListener epgClickListener, boolean hideDetails) {
        this.channels = channels;
        this.selectedNumber = selectedNumber;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.focusListener = focusListener;
        this.epgClickListener = epgClickListener;
        this.hideDetails = hideDetails;
    }

    @Override
    public final int getItemCount() {
        List list = this.channels;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) viewHolder;
        try {
            // Any exception during binding is caught below. A failing row keeps whatever was set
            // before the exception.
            Channel channel = (Channel) this.channels.get(i);
            channel.getNum();
            TextView numberText = channelViewHolder.numberText;
            channelViewHolder.channelNameText.setText(channel.getName());
            numberText.setText(String.valueOf(channel.getNum()));
            int num = channel.getNum();
            // The selected row swaps its number for the indicator. Every other row gets the
            // opposite, so recycled views don't carry a stale state.
            if (num == this.selectedNumber) {
                numberText.setVisibility(View.GONE);
                channelViewHolder.activeIndicator.setVisibility(View.VISIBLE);
            } else {
                numberText.setVisibility(View.VISIBLE);
                channelViewHolder.activeIndicator.setVisibility(View.GONE);
            }
            if (channel.getCurrentProgramTitle() != null) {
                channelViewHolder.programNameText.setText(channel.getCurrentProgramTitle());
                // A programme whose start equals its stop keeps the bar as it is.
                long duration = channel.getCurrentProgramStop().getTime() - channel.getCurrentProgramStart().getTime();
                // The value is the share of the programme still to run, in long arithmetic. For
                // example, a programme from 10:00 to 11:00 viewed at 10:15 gives 2,700,000 × 100 /
                // 3,600,000 = 75.
                if (duration != 0) channelViewHolder.epgProgress.setProgress((int) ((channel.getCurrentProgramStop().getTime() - System.currentTimeMillis()) * 100L / duration));
                channelViewHolder.programNameText.setVisibility(View.VISIBLE);
                channelViewHolder.epgProgress.setVisibility(View.VISIBLE);
            } else {
                channelViewHolder.programNameText.setVisibility(View.INVISIBLE);
                channelViewHolder.epgProgress.setVisibility(View.INVISIBLE);
            }
            // This comes after the EPG branch so that it overrides the visibility set there.
            if (this.hideDetails) {
                channelViewHolder.epgProgress.setVisibility(View.GONE);
                channelViewHolder.programNameText.setVisibility(View.GONE);
            }
            if (channel.isFavorite()) {
                channelViewHolder.favoriteIcon.setVisibility(View.VISIBLE);
            } else {
                channelViewHolder.favoriteIcon.setVisibility(View.GONE);
            }
            // Focus pointing to itself at the ends stops up on the first row and down on the last
            // row from leaving the list; a row recycled elsewhere loses them.
            if (i == 0) {
                channelViewHolder.itemView.setNextFocusUpId(channelViewHolder.itemView.getId());
            } else {
                channelViewHolder.itemView.setNextFocusUpId(View.NO_ID);
            }
            if (i == getItemCount() - 1) {
                channelViewHolder.itemView.setNextFocusDownId(channelViewHolder.itemView.getId());
            } else {
                channelViewHolder.itemView.setNextFocusDownId(View.NO_ID);
            }
            // Without a selected channel the first item takes focus.
            boolean shouldFocus;
            if (this.selectedNumber != -1) {
                shouldFocus = channel.getNum() == this.selectedNumber;
            } else {
                shouldFocus = i == 0;
            }
            if (shouldFocus) {
                // Focus is requested each time the matching row is bound, including when it
                // scrolls back into view.
                channelViewHolder.itemView.requestFocus();
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Passing the parent but not attaching lets the layout params come from the RecyclerView,
        // which attaches the row itself.
        return new ChannelViewHolder(this, (LinearLayout) LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.channel_itemlist, recyclerView, false));
    }
}
