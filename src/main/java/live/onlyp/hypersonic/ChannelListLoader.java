/*
 * Loads a LivePlayerActivity's channel list for a category and then shows it. The first
 * constructor creates type 0, which reads the channels (from the database, or from channelBuffer
 * for id -4), stores them in channelList and posts a type 1 instance through runOnUiThread. Type
 * 1, made by the second constructor, builds a ChannelAdapter over channelList, attaches it to
 * channelsRecyclerView and scrolls to the active channel. The two constructors differ only in
 * parameter order, and that order alone picks the type. Category ids -4 to -1 select the special
 * lists, and any other id uses the category's own categoryId.
 */
package live.onlyp.hypersonic;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.WatchedChannel;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelListLoader implements Runnable {
    /**
     * Fixed by which constructor was called: 0 loads the data, 1 updates the views.
     */
    public final int type;
    public final LivePlayerActivity activity;
    public final ChannelCategory category;

    /**
     * Category first makes the loading instance (type 0).
     */
    public ChannelListLoader(ChannelCategory category, LivePlayerActivity livePlayerActivity) {
        this.type = 0;
        this.category = category;
        this.activity = livePlayerActivity;
    }

    /**
     * Activity first makes the view-updating instance (type 1) that type 0 posts to the UI thread.
     */
    public ChannelListLoader(LivePlayerActivity livePlayerActivity, ChannelCategory category) {
        this.type = 1;
        this.activity = livePlayerActivity;
        this.category = category;
    }

    @Override
    public final void run() {
        int i = 0;
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.category, "$activeCategory");
                final LivePlayerActivity livePlayerActivity = this.activity;
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                final ChannelCategory channelCategory = this.category;
                // The branch is chosen by getId, while database queries use getCategoryId; the two
                // are separate values on the category.
                int id = channelCategory.getId();
                // Id -4 skips the database and reuses channelBuffer as the list; a null buffer
                // throws instead of showing an empty list.
                if (id != -4) {
                    if (id == -3) {
                        // Id -3 gathers channels from every category whose isLocked is false,
                        // appending them category by category in the order the DAO returns.
                        final ArrayList arrayList = new ArrayList();
                        List<ChannelCategory> allWithLockStatus = DatabaseClient.getInstance(livePlayerActivity).getAppDatabase().channelCategoryDao().getAllWithLockStatus();
                        Intrinsics.checkNotNullExpressionValue(allWithLockStatus, "getInstance(this).appDat…ryDao().allWithLockStatus");
                        int i4 = 0;
                        for (int size2 = allWithLockStatus.size(); i4 < size2; size2 = size2) {
                            ChannelCategory channelCategory2 = allWithLockStatus.get(i4);
                            if (!channelCategory2.isLocked()) {
                                List<Channel> fromCategory = DatabaseClient.getInstance(livePlayerActivity).getAppDatabase().channelDao().getFromCategory(channelCategory2.getCategoryId());
                                Intrinsics.checkNotNullExpressionValue(fromCategory, "getInstance(this).appDat…ategoryToShow.categoryId)");
                                arrayList.addAll(fromCategory);
                            }
                            i4++;
                        }
                        // The merged list is re-sorted with Channel's natural ordering, so
                        // channels from different categories end up interleaved by that order
                        // rather than grouped.
                        Collections.sort(arrayList);
                        livePlayerActivity.channelList = arrayList;
                    } else if (id != -2) {
                        if (id != -1) {
                            // Every id outside -4 to -1 is a plain category and loads only that
                            // category's channels.
                            final List<Channel> fromCategory2 = DatabaseClient.getInstance(livePlayerActivity).getAppDatabase().channelDao().getFromCategory(channelCategory.getCategoryId());
                            Intrinsics.checkNotNullExpressionValue(fromCategory2, "getInstance(this).appDat…ctiveCategory.categoryId)");
                            livePlayerActivity.channelList = fromCategory2;
                        } else {
                            final List<Channel> favorites = DatabaseClient.getInstance(livePlayerActivity).getAppDatabase().channelDao().getFavorites();
                            Intrinsics.checkNotNullExpressionValue(favorites, "getInstance(this).appDat…se.channelDao().favorites");
                            livePlayerActivity.channelList = favorites;
                        }
                    } else {
                        // Id -2 rebuilds the list from the profile's watched entries, in the order
                        // getLasts returns them. A streamId whose channel lookup returns null
                        // makes the null check throw and ends the load before the UI step is
                        // posted.
                        livePlayerActivity.channelList = new ArrayList();
                        final List<WatchedChannel> lasts = DatabaseClient.getInstance(livePlayerActivity).getAppDatabase().watchedChannelDao().getLasts(livePlayerActivity.activeProfile);
                        Intrinsics.checkNotNullExpressionValue(lasts, "getInstance(this).appDat…).getLasts(activeProfile)");
                        int i5 = 0;
                        for (int size4 = lasts.size(); i5 < size4; size4 = size4) {
                            WatchedChannel watchedChannel = lasts.get(i5);
                            final Channel one = DatabaseClient.getInstance(livePlayerActivity).getAppDatabase().channelDao().getOne(watchedChannel.getStreamId());
                            Intrinsics.checkNotNullExpressionValue(one, "getInstance(this).appDat…(watchedChannel.streamId)");
                            List<Channel> list = livePlayerActivity.channelList;
                            if (list != null) {
                                list.add(one);
                                i5++;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("channels");
                                throw null;
                            }
                        }
                    }
                    // View work is handed to the UI thread only after channelList has been
                    // replaced, so the adapter never sees a half-built list.
                    livePlayerActivity.runOnUiThread(new ChannelListLoader(livePlayerActivity, channelCategory));
                    return;
                } else {
                    List<Channel> list2 = livePlayerActivity.channelBuffer;
                    if (list2 != null) {
                        livePlayerActivity.channelList = list2;
                        livePlayerActivity.runOnUiThread(new ChannelListLoader(livePlayerActivity, channelCategory));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("channelSearchResults");
                        throw null;
                    }
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intrinsics.checkNotNullParameter(this.category, "$activeCategory");
                final LivePlayerActivity livePlayerActivity2 = this.activity;
                final ChannelCategory channelCategory3 = this.category;
                Channel channel2 = livePlayerActivity2.activeChannel;
                int selectedNumber;
                // A highlight is computed only when a channel is active and either belongs to this
                // category or the view is one of the merged lists (-3, -2, -1). The search buffer
                // (-4) is not in that set, so there it needs a matching categoryId.
                if (channel2 != null && (channel2.getCategoryId() == channelCategory3.getCategoryId() || channelCategory3.getId() == -3
                        || channelCategory3.getId() == -2 || channelCategory3.getId() == -1)) {
                    Channel channel = livePlayerActivity2.activeChannel;
                    Intrinsics.checkNotNull(channel);
                    selectedNumber = channel.getNum();
                    List<Channel> list3 = livePlayerActivity2.channelList;
                    if (list3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channels");
                        throw null;
                    }
                    // Position of the last entry whose number matches the active channel
                    int size = list3.size();
                    int position = 0;
                    // Scans the whole list and keeps the last index whose number equals the active
                    // one. For example, numbers [5, 7, 7] with active 7 give position 2; with no
                    // match position stays 0.
                    for (; i < size; i++) {
                        List<Channel> list4 = livePlayerActivity2.channelList;
                        if (list4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("channels");
                            throw null;
                        }
                        int num = list4.get(i).getNum();
                        Channel activeChannel = livePlayerActivity2.activeChannel;
                        Intrinsics.checkNotNull(activeChannel);
                        if (num == activeChannel.getNum()) {
                            position = i;
                        }
                    }
                    i = position;
                } else {
                    // With no highlight, -1 goes to the adapter and i stays 0, so the list scrolls
                    // to its first item.
                    selectedNumber = -1;
                }
                List<Channel> list5 = livePlayerActivity2.channelList;
                if (list5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channels");
                    throw null;
                }
                // The adapter receives the activity's click, long-click, focus and EPG listeners
                // and its list option, so row behaviour is defined by the activity.
                final ChannelAdapter channelAdapter = new ChannelAdapter(list5, selectedNumber, livePlayerActivity2.channelClickListener, livePlayerActivity2.channelLongClickListener, livePlayerActivity2.channelFocusListener, livePlayerActivity2.channelEpgClickListener, livePlayerActivity2.channelListOption);
                RecyclerView recyclerView = livePlayerActivity2.channelsRecyclerView;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelsRecyclerView");
                    throw null;
                }
                recyclerView.setAdapter(channelAdapter);
                RecyclerView recyclerView2 = livePlayerActivity2.channelsRecyclerView;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelsRecyclerView");
                    throw null;
                }
                // A cache of 10000 keeps up to that many off-screen item views ready rather than
                // rebinding them while scrolling.
                recyclerView2.setItemViewCacheSize(10000);
                try {
                    RecyclerView recyclerView3 = livePlayerActivity2.channelsRecyclerView;
                    if (recyclerView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelsRecyclerView");
                        throw null;
                    }
                    // The plain scroll is followed by scrollToPositionWithOffset, which places the
                    // selected row 90 pixels below the list's top edge.
                    recyclerView3.scrollToPosition(i);
                    RecyclerView recyclerView4 = livePlayerActivity2.channelsRecyclerView;
                    if (recyclerView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelsRecyclerView");
                        throw null;
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView4.getLayoutManager();
                    // A missing layout manager fails requireNonNull and a non-linear one fails the
                    // cast; either exception is caught and printed, and the adapter stays
                    // attached.
                    Objects.requireNonNull(layoutManager);
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(i, 90);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
