/*
 * Holds the views of one channel row and wires its input handling. It tags the row with itself so
 * that listeners can get the holder back from the view. It also routes keys, focus, touch and the
 * EPG button to the adapter's listeners. It reads epgClickListener from the adapter, so the
 * adapter must be fully constructed first.
 */
package live.onlyp.hypersonic;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listeners.FocusChangeHandler;
import listeners.TouchHandler;
import live.onlyp.hmspdp.R;

import pl.droidsonroids.gif.GifImageView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_ID = 0;
    public final ChannelAdapter adapter;
    public final GifImageView activeIndicator;
    public final TextView channelNameText;
    public final ProgressBar epgProgress;
    public final ImageView favoriteIcon;
    public final ImageButton openEpgButton;
    public final TextView numberText;
    public final View itemView;
    public final TextView programNameText;

    public ChannelViewHolder(ChannelAdapter channelAdapter, LinearLayout linearLayout) {
        super(linearLayout);
        this.adapter = channelAdapter;
        this.itemView = linearLayout;
        // Handlers that get only the View rely on this tag to find the holder and its adapter.
        linearLayout.setTag(this);
        this.channelNameText = (TextView) linearLayout.findViewById(R.id.channelName);
        this.numberText = (TextView) linearLayout.findViewById(R.id.channelNumber);
        this.activeIndicator = (GifImageView) linearLayout.findViewById(R.id.channelActiveIndicator);
        this.favoriteIcon = (ImageView) linearLayout.findViewById(R.id.favoriteIndicator);
        this.programNameText = (TextView) linearLayout.findViewById(R.id.currentProgramName);
        this.epgProgress = (ProgressBar) linearLayout.findViewById(R.id.epgProgress);
        this.openEpgButton = (ImageButton) linearLayout.findViewById(R.id.openEpgButton);
        linearLayout.setOnKeyListener(new ChannelItemKeyListener(this, 0));
        linearLayout.setOnFocusChangeListener(new FocusChangeHandler(3, this));
        linearLayout.setOnKeyListener(new ChannelItemKeyListener(this, 1));
        // TouchHandler in mode 1 gets this holder, so touch input reaches the same adapter state
        // as key input.
        linearLayout.setOnTouchListener(new TouchHandler(1, this));
        // The EPG button and the right-key path in ChannelItemKeyListener share one listener.
        this.openEpgButton.setOnClickListener(channelAdapter.epgClickListener);
    }
}
