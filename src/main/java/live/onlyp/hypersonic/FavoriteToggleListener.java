/*
 * Adds or removes a channel from the active profile's favorites when a dialog button is pressed,
 * then refreshes the player's lists. The action is fixed at construction by argument order. Both
 * paths write through the shared DatabaseClient's favorite DAO directly in the click callback.
 * They then reload favorites and reselect the active category.
 */
package live.onlyp.hypersonic;

import android.content.DialogInterface;

import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteChannel;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteToggleListener implements DialogInterface.OnClickListener {
    public final Channel channel;
    // 0 removes the channel from the favorites, 1 adds it
    public final int mode;
    public final LivePlayerActivity activity;

    /**
     * Activity-first argument order sets mode 0, so a listener built this way removes the channel;
     * only the order tells the two constructors apart.
     */
    public FavoriteToggleListener(LivePlayerActivity livePlayerActivity, Channel channel) {
        this.mode = 0;
        this.activity = livePlayerActivity;
        this.channel = channel;
    }

    /**
     * Channel-first argument order sets mode 1, the add action.
     */
    public FavoriteToggleListener(Channel channel, LivePlayerActivity livePlayerActivity) {
        this.mode = 1;
        this.channel = channel;
        this.activity = livePlayerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Channel channel = this.channel;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "");
                Intrinsics.checkNotNullParameter(channel, "$selectedChannel");
                // The lookup is keyed by stream id and the active profile, so only this profile's
                // favorite row is found.
                FavoriteChannel one = DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().favoriteChannelDao().getOne(channel.getStreamId(), activity.activeProfile);
                // Throws if no row matches, so removing a channel that is not a favorite of this
                // profile fails here before any delete runs.
                Intrinsics.checkNotNullExpressionValue(one, "getInstance(applicationC\u2026.streamId, activeProfile)");
                DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().favoriteChannelDao().delete(one);
                // Reloads favorites, then reselects the active category so the visible list is
                // redrawn; activeCategory must already be set, otherwise the else branch throws.
                activity.loadFavorites();
                ChannelCategory channelCategory = activity.activeCategory;
                if (channelCategory != null) {
                    activity.selectCategory(channelCategory);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activeCategory");
                    throw null;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(channel, "$selectedChannel");
                Intrinsics.checkNotNullParameter(activity, "");
                // A new row flagged as favorite and tagged with the active profile; nothing here
                // checks for an existing row, so a repeated add goes straight to the DAO insert.
                FavoriteChannel favoriteChannel = new FavoriteChannel();
                favoriteChannel.setStreamId(channel.getStreamId());
                favoriteChannel.setFavorite(true);
                favoriteChannel.setProfile(activity.activeProfile);
                DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().favoriteChannelDao().insert(favoriteChannel);
                activity.loadFavorites();
                ChannelCategory channelCategory2 = activity.activeCategory;
                if (channelCategory2 != null) {
                    activity.selectCategory(channelCategory2);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activeCategory");
                    throw null;
                }
                break;
        }
    }
}
