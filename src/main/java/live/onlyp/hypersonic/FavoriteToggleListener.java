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

    public FavoriteToggleListener(LivePlayerActivity livePlayerActivity, Channel channel) {
        this.mode = 0;
        this.activity = livePlayerActivity;
        this.channel = channel;
    }

    public FavoriteToggleListener(Channel channel, LivePlayerActivity livePlayerActivity) {
        this.mode = 1;
        this.channel = channel;
        this.activity = livePlayerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.mode;
        Channel channel = this.channel;
        LivePlayerActivity livePlayerActivity2 = this.activity;
        switch (i2) {
            case 0:
                Intrinsics.checkNotNullParameter(livePlayerActivity2, "");
                Intrinsics.checkNotNullParameter(channel, "$selectedChannel");
                FavoriteChannel one = DatabaseClient.getInstance(livePlayerActivity2.getApplicationContext()).getAppDatabase().favoriteChannelDao().getOne(channel.getStreamId(), livePlayerActivity2.activeProfile);
                Intrinsics.checkNotNullExpressionValue(one, "getInstance(applicationC\u2026.streamId, activeProfile)");
                DatabaseClient.getInstance(livePlayerActivity2.getApplicationContext()).getAppDatabase().favoriteChannelDao().delete(one);
                livePlayerActivity2.loadFavorites();
                ChannelCategory channelCategory = livePlayerActivity2.activeCategory;
                if (channelCategory != null) {
                    livePlayerActivity2.selectCategory(channelCategory);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activeCategory");
                    throw null;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(channel, "$selectedChannel");
                Intrinsics.checkNotNullParameter(livePlayerActivity2, "");
                FavoriteChannel favoriteChannel = new FavoriteChannel();
                favoriteChannel.setStreamId(channel.getStreamId());
                favoriteChannel.setFavorite(true);
                favoriteChannel.setProfile(livePlayerActivity2.activeProfile);
                DatabaseClient.getInstance(livePlayerActivity2.getApplicationContext()).getAppDatabase().favoriteChannelDao().insert(favoriteChannel);
                livePlayerActivity2.loadFavorites();
                ChannelCategory channelCategory2 = livePlayerActivity2.activeCategory;
                if (channelCategory2 != null) {
                    livePlayerActivity2.selectCategory(channelCategory2);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activeCategory");
                    throw null;
                }
                break;
        }
    }
}
