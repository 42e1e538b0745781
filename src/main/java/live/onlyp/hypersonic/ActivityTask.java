/*
 * Runs one of fifteen numbered jobs for a LivePlayerActivity, chosen by the action code given at
 * construction; run() switches on that code and works directly on the activity's public fields.
 * Codes 0, 2 and 3 do no work themselves but post a second ActivityTask with another code through
 * runOnUiThread, so the view work lands on the UI thread; code 1 does the same unless a dialog is
 * showing. Code 4 loads categories from the Room database, adds the fixed entries and then posts
 * code 7, which binds the list to the category RecyclerView and picks the default category. Codes
 * 5 and 14 refresh programme-guide data in the database, and any code outside 0 to 14 behaves like
 * 13.
 */
package live.onlyp.hypersonic;

import android.app.Dialog;
import android.os.Handler;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.apiservices.EpgAPI;
import live.onlyp.hypersonic.apiservices.EpgAPIEntry;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.EpgProgram;

import org.json.JSONObject;

import strings.StringDecoder;

public final class ActivityTask implements Runnable {
    public ActivityTask(LivePlayerActivity livePlayerActivity, int action) {
        this.action = action;
        this.activity = livePlayerActivity;
    }

    @Override
    public final void run() {
        int action = this.action;
        LivePlayerActivity livePlayerActivity = this.activity;
        switch (action) {
            case 0: {
                // Every case begins with this Kotlin intrinsic check, which throws naming this$0
                // if the task was built with a null activity, so no case starts work on a null
                // target.
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                // Defers to code 10 on the UI thread, which calls showChannelInfo(false); code 2
                // reaches the same call through code 6.
                livePlayerActivity.runOnUiThread(new ActivityTask(livePlayerActivity, 10));
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                Dialog dialog = livePlayerActivity.activeDialog;
                // With no active dialog, or one that is no longer showing, the selector is hidden
                // through code 11 on the UI thread.
                if (dialog == null || !dialog.isShowing()) {
                    livePlayerActivity.runOnUiThread(new ActivityTask(livePlayerActivity, 11));
                    return;
                }
                // Keep the selector open while a dialog is showing and check again later.
                Handler handler = livePlayerActivity.hideChannelSelectorHandler;
                if (handler != null) {
                    ActivityTask hideRunnable = livePlayerActivity.hideChannelSelectorRunnable;
                    if (hideRunnable == null) {
                        // throwUninitializedPropertyAccessException always throws, so the throw
                        // null after it never runs; the same pair closes every uninitialised-field
                        // branch in this class.
                        Intrinsics.throwUninitializedPropertyAccessException("hideChannelSelectorRunnable");
                        throw null;
                    }
                    // Reposts the activity's stored hide runnable, not this task, after 5000 ms,
                    // so hiding the selector is retried later instead of now.
                    handler.postDelayed(hideRunnable, 5000L);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("hideChannelSelectorHandler");
                    throw null;
                }
            }
            case 2: {
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                livePlayerActivity.runOnUiThread(new ActivityTask(livePlayerActivity, 6));
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                // Code 3 hides the channel selector through code 12 on the UI thread, without the
                // dialog check that code 1 makes.
                livePlayerActivity.runOnUiThread(new ActivityTask(livePlayerActivity, 12));
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                // Replaces the activity's category list with the database categories and their
                // lock status; the fixed entries are inserted into this same list below, so add()
                // needs a list that accepts insertion.
                List<ChannelCategory> categories = DatabaseClient.getInstance(livePlayerActivity).getAppDatabase().channelCategoryDao().getAllWithLockStatus();
                Intrinsics.checkNotNullExpressionValue(categories, "getInstance(this).appDat…ryDao().allWithLockStatus");
                livePlayerActivity.categories = categories;
                // The first database category is selected before the fixed entries are prepended,
                // so on a non-empty result the selection is that category, not favourites; an
                // empty result skips selection and defaultCategoryIndex keeps its old value.
                if (!categories.isEmpty()) {
                    livePlayerActivity.defaultCategoryIndex = 0;
                    livePlayerActivity.selectCategory(livePlayerActivity.categories.get(0));
                }
                // Same list object as the field, so the inserts change activity.categories in
                // place. Example: five database categories with both fixed titles set give ten
                // entries, favourites, playback, all, fixCat1, fixCat2 and then the five.
                List<ChannelCategory> categories2 = livePlayerActivity.categories;
                ChannelCategory favoriteCategory = livePlayerActivity.favoriteChannelsCategory;
                if (favoriteCategory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("favoriteChannelsCategory");
                    throw null;
                }
                // Fixed entries go first in this order: favourites 0, playback 1, all 2, then
                // optional fixCat1 at 3 and fixCat2 after it (at 3 when fixCat1 is left out).
                categories2.add(0, favoriteCategory);
                ChannelCategory playbackCategory = livePlayerActivity.playbackChannelsCategory;
                if (playbackCategory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playbackChannelsCategory");
                    throw null;
                }
                categories2.add(1, playbackCategory);
                ChannelCategory allCategory = livePlayerActivity.allChannelsCategory;
                if (allCategory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("allChannelsCategory");
                    throw null;
                }
                categories2.add(2, allCategory);
                String title = livePlayerActivity.fixCat1Title;
                if (title == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fixCat1Title");
                    throw null;
                }
                // fixCat1 is inserted only when its title is neither empty, "NULL" nor "null";
                // other spellings such as "Null" pass all three checks.
                if (!title.equals("")) {
                    String title2 = livePlayerActivity.fixCat1Title;
                    if (title2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fixCat1Title");
                        throw null;
                    }
                    if (!title2.equals("NULL")) {
                        String title3 = livePlayerActivity.fixCat1Title;
                        if (title3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fixCat1Title");
                            throw null;
                        }
                        if (!title3.equals("null")) {
                            ChannelCategory channelCategory = livePlayerActivity.fixCat1;
                            if (channelCategory == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("fixCat1");
                                throw null;
                            }
                            categories2.add(3, channelCategory);
                        }
                    }
                }
                String title4 = livePlayerActivity.fixCat2Title;
                if (title4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fixCat2Title");
                    throw null;
                }
                if (!title4.equals("")) {
                    String title5 = livePlayerActivity.fixCat2Title;
                    if (title5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fixCat2Title");
                        throw null;
                    }
                    if (!title5.equals("NULL")) {
                        String title6 = livePlayerActivity.fixCat2Title;
                        if (title6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fixCat2Title");
                            throw null;
                        }
                        if (!title6.equals("null")) {
                            ChannelCategory channelCategory2 = livePlayerActivity.fixCat2;
                            if (channelCategory2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("fixCat2");
                                throw null;
                            }
                            // The index depends on whether fixCat1 went in: with fixCat1Title
                            // "null", fixCat1 is skipped and fixCat2 lands at 3, right after all
                            // channels.
                            categories2.add(categories2.contains(livePlayerActivity.fixCat1) ? 4 : 3, channelCategory2);
                        }
                    }
                }
                // Code 7 reads activity.categories, so it is posted only after the list is fully
                // built.
                livePlayerActivity.runOnUiThread(new ActivityTask(livePlayerActivity, 7));
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                // Taken once before the loop so every channel is compared against the same
                // instant, however long the loop runs.
                long currentTimeMillis = System.currentTimeMillis();
                List<Channel> channelsUpdating = DatabaseClient.getInstance(livePlayerActivity).getAppDatabase().channelDao().getAll();
                Intrinsics.checkNotNullExpressionValue(channelsUpdating, "getInstance(this).appDatabase.channelDao().all");
                Iterator<Channel> it = channelsUpdating.iterator();
                while (it.hasNext()) {
                    Channel channelUpdating = it.next();
                    // Channels with a null or empty epgId are skipped and keep whatever programme
                    // fields they already hold.
                    if (channelUpdating.getEpgId() != null) {
                        String epgId = channelUpdating.getEpgId();
                        Intrinsics.checkNotNullExpressionValue(epgId, "channelUpdating.epgId");
                        if (epgId.length() > 0) {
                            // Each of the four lookups fills only its own group of fields; a
                            // lookup that finds nothing leaves that group's previous values on the
                            // channel rather than clearing them.
                            EpgProgram currentProgram = DatabaseClient.getInstance(livePlayerActivity).getAppDatabase().epgProgramDao().getCurrent(channelUpdating.getEpgId(), currentTimeMillis);
                            if (currentProgram != null) {
                                channelUpdating.setCurrentProgramTitle(currentProgram.getTitle());
                                channelUpdating.setCurrentProgramDescription(currentProgram.getDescription());
                                channelUpdating.setCurrentProgramStart(currentProgram.getStart());
                                channelUpdating.setCurrentProgramStop(currentProgram.getStop());
                            }
                            EpgProgram nextProgram = DatabaseClient.getInstance(livePlayerActivity).getAppDatabase().epgProgramDao().getNext(channelUpdating.getEpgId(), currentTimeMillis);
                            if (nextProgram != null) {
                                channelUpdating.setNextProgramTitle(nextProgram.getTitle());
                                channelUpdating.setNextProgramDescription(nextProgram.getDescription());
                                channelUpdating.setNextProgramStart(nextProgram.getStart());
                                channelUpdating.setNextProgramStop(nextProgram.getStop());
                            }
                            EpgProgram nextProgram2 = DatabaseClient.getInstance(livePlayerActivity).getAppDatabase().epgProgramDao().getNext2(channelUpdating.getEpgId(), currentTimeMillis);
                            if (nextProgram2 != null) {
                                channelUpdating.setNextProgram2Title(nextProgram2.getTitle());
                                channelUpdating.setNextProgram2Description(nextProgram2.getDescription());
                                channelUpdating.setNextProgram2Start(nextProgram2.getStart());
                                channelUpdating.setNextProgram2Stop(nextProgram2.getStop());
                            }
                            EpgProgram nextProgram3 = DatabaseClient.getInstance(livePlayerActivity).getAppDatabase().epgProgramDao().getNext3(channelUpdating.getEpgId(), currentTimeMillis);
                            if (nextProgram3 != null) {
                                channelUpdating.setNextProgram3Title(nextProgram3.getTitle());
                                channelUpdating.setNextProgram3Description(nextProgram3.getDescription());
                                channelUpdating.setNextProgram3Start(nextProgram3.getStart());
                                channelUpdating.setNextProgram3Stop(nextProgram3.getStop());
                            }
                            // The row is written back only when at least one lookup found a
                            // programme, so channels with no guide data cause no update.
                            if (currentProgram != null || nextProgram != null || nextProgram2 != null || nextProgram3 != null) {
                                DatabaseClient.getInstance(livePlayerActivity).getAppDatabase().channelDao().update(channelUpdating);
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                livePlayerActivity.showChannelInfo(false);
                return;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                List<ChannelCategory> list = livePlayerActivity.categories;
                // Binds the list built by code 4 to the category view together with the activity's
                // click, long-click and focus listeners.
                SettingsAdapter menuAdapter = new SettingsAdapter(list, livePlayerActivity.categoryClickListener, livePlayerActivity.categoryLongClickListener, livePlayerActivity.categoryFocusListener);
                RecyclerView recyclerView = livePlayerActivity.channelCategoriesRecyclerView;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelCategoriesRecyclerView");
                    throw null;
                }
                recyclerView.setAdapter(menuAdapter);
                RecyclerView recyclerView2 = livePlayerActivity.channelCategoriesRecyclerView;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelCategoriesRecyclerView");
                    throw null;
                }
                // Lets up to 1000 off-screen category rows stay cached before they go to the
                // shared recycled pool.
                recyclerView2.setItemViewCacheSize(1000);
                // A non-zero initialChannelId names a channel to restore: it is played at once
                // with true, and the default category index moves to that channel's category if
                // one matches; zero resets the index to 0.
                if (livePlayerActivity.initialChannelId != 0) {
                    Channel savedChannel = DatabaseClient.getInstance(livePlayerActivity).getAppDatabase().channelDao().getOne(livePlayerActivity.initialChannelId);
                    if (savedChannel != null) {
                        livePlayerActivity.playChannel(savedChannel, true);
                        // The database row is only checked for existence; the index itself comes
                        // from scanning activity.categories.
                        ChannelCategory one = DatabaseClient.getInstance(livePlayerActivity).getAppDatabase().channelCategoryDao().getOneByCategoryId(savedChannel.getCategoryId());
                        if (one != null) {
                            int size = livePlayerActivity.categories.size();
                            int foundIndex = -1;
                            // The loop has no break, so the last matching position wins; if none
                            // matches, or the channel or its category is missing from the
                            // database, defaultCategoryIndex keeps its current value.
                            for (int index = 0; index < size; index++) {
                                if (livePlayerActivity.categories.get(index).getCategoryId() == savedChannel.getCategoryId()) {
                                    foundIndex = index;
                                }
                            }
                            if (foundIndex != -1) {
                                livePlayerActivity.defaultCategoryIndex = foundIndex;
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                livePlayerActivity.defaultCategoryIndex = 0;
                return;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                Toast.makeText(livePlayerActivity, "Carregando...", Toast.LENGTH_SHORT).show();
                // The switch time and the reset playbackState of 0 are written before the player
                // is stopped, so a missing player throws only after both are set.
                livePlayerActivity.lastChannelSwitchTime = System.currentTimeMillis();
                livePlayerActivity.playbackState = 0;
                ExoPlayer player = livePlayerActivity.player;
                if (player != null) {
                    player.stop();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
            }
            case 9: {
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                Channel channel = livePlayerActivity.activeChannel;
                // activeChannel must be set; checkNotNull throws if it is null, before any stream
                // is loaded. The stream id is passed as its decimal string.
                Intrinsics.checkNotNull(channel);
                livePlayerActivity.loadStream(String.valueOf(channel.getStreamId()), true);
                return;
            }
            // Codes 10 and 6 make the same call, as do 11 and 12, and 13 matches the default
            // branch.
            case 10: {
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                livePlayerActivity.showChannelInfo(false);
                return;
            }
            case 11: {
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                livePlayerActivity.hideChannelSelector();
                return;
            }
            case 12: {
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                livePlayerActivity.hideChannelSelector();
                return;
            }
            case 13: {
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                livePlayerActivity.checkPlaybackStalled();
                return;
            }
            case 14: {
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                RequestQueue queue = StringDecoder.getRequestQueue(livePlayerActivity);
                String url = StaticLoader.SCAMM() + livePlayerActivity.getResources().getString(R.string.app_key);
                // Volley POST with no body to a URL made from StaticLoader.SCAMM() followed by the
                // app_key string resource; success goes to LivePlayerCallbacks and errors to
                // LiveStreamCallbacks with code 25.
                Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, null, new LivePlayerCallbacks(livePlayerActivity), new LiveStreamCallbacks(25));
                // DefaultRetryPolicy grows the timeout by timeout times the multiplier on each
                // retry, so with 1f the up to four attempts wait 8000, 16000, 32000 and 64000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(8000, 3, 1f));
                // queue.add only enqueues the request; the guide conversion below runs at once
                // without waiting for its response.
                queue.add(request);
                XtreamAPI xtreamAPI = livePlayerActivity.xtreamApi;
                if (xtreamAPI == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("xtreamAPI");
                    throw null;
                }
                // Reads the guide already held by xtreamApi; a null programme list writes nothing
                // and leaves the stored programmes as they are.
                EpgAPI epg = xtreamAPI.getEpg();
                Intrinsics.checkNotNullExpressionValue(epg, "xtreamAPI.epg");
                List<EpgAPIEntry> programme = epg.getProgramme();
                ArrayList<EpgProgram> programList = new ArrayList<>();
                if (programme != null) {
                    Iterator<EpgAPIEntry> it = programme.iterator();
                    while (it.hasNext()) {
                        EpgAPIEntry epgAPIEntry = it.next();
                        String title = epgAPIEntry.getTitle();
                        // Entries without a title or with an empty one are dropped.
                        if (title != null && title.length() > 0) {
                            EpgProgram epgProgram = new EpgProgram();
                            epgProgram.setChannelId(epgAPIEntry.getChannelId());
                            epgProgram.setTitle(epgAPIEntry.getTitle());
                            epgProgram.setDescription(epgAPIEntry.getDescription());
                            epgProgram.setStart(epgAPIEntry.getStartAsDate());
                            epgProgram.setStop(epgAPIEntry.getStopAsDate());
                            programList.add(epgProgram);
                        }
                    }
                    // The whole converted list, empty if every entry lacked a title, is handed to
                    // updateAll in one call.
                    DatabaseClient.getInstance(livePlayerActivity).getAppDatabase().epgProgramDao().updateAll(programList);
                    return;
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(livePlayerActivity, "this$0");
                livePlayerActivity.checkPlaybackStalled();
                return;
            }
        }
    }

    /**
     * The activity every case acts on, fixed at construction.
     */
    public final LivePlayerActivity activity;
    /**
     * Selects the branch in run(); codes outside 0 to 14 fall to the default stall check.
     */
    public final int action;
}
