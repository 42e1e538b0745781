/*
 * Callback whose kind code chooses what it does in each of four roles. As a listener event, it
 * patches a MetricsListener's pending video format with a known video size. As a track info
 * factory, it builds one VideoTrackInfo or TextTrackInfo per format in a track group. As an
 * iteration-finished event, it passes flags and event times to onEvents. handler and activity hold
 * different types depending on the role and kind, and each method casts them.
 */
package media;

import android.content.SharedPreferences;
import android.graphics.Point;

import checks.Preconditions;

import collect.ImmutableSequence;
import collect.Ordering;
import collect.Sequence;
import collect.SequenceIterator;

import common.FlagSet;
import common.Format;
import common.FormatBuilder;
import common.Player;
import common.TrackGroup;
import common.VideoSize;

import java.util.Arrays;

import live.onlyp.hypersonic.LoadingActivity;

import network.ResponseCallback;

import org.json.JSONObject;

import selection.SelectionParameters;
import selection.TextTrackInfo;
import selection.TrackInfoFactory;
import selection.TrackSelector;
import selection.VideoTrackInfo;

import tuple.TaggedValue;

import util.IterationFinishedEvent;
import util.ListenerEvent;

public final class SettingsCallback implements ListenerEvent, IterationFinishedEvent, TrackInfoFactory, ResponseCallback {
    /**
     * Chooses the branch. In invoke, kinds 0 to 4 and 6 to 9 only check the listener, and any
     * other kind runs the video-size patch. In create, kind 11 builds video infos and any other
     * kind builds text infos.
     */
    public final int kind;
    /**
     * SelectionParameters in create, and an EventDispatcher in onIterationFinished.
     */
    public final Object handler;
    /**
     * A VideoSize in invoke's default branch, an int[] for create kind 11, a String language for
     * other create kinds, and a Player in onIterationFinished.
     */
    public final Object activity;

    public SettingsCallback(Object handler, int kind, Object activity) {
        this.kind = kind;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0:((EventListener) obj).getClass();return;
            case 1:((EventListener) obj).getClass();return;
            case 2:((EventListener) obj).getClass();return;
            case 3:((EventListener) obj).getClass();return;
            case 4:((EventListener) obj).getClass();return;
            case 6:((EventListener) obj).getClass();return;
            case 7:((EventListener) obj).getClass();return;
            case 8:((EventListener) obj).getClass();return;
            case 9:((EventListener) obj).getClass();return;
            // Reached for kind 5 and for any kind outside the listed cases. obj must be a
            // MetricsListener, and activity must be a VideoSize.
            default: {
                VideoSize videoSize = (VideoSize) activity;
                MetricsListener metricsListener = ((MetricsListener) (EventListener) obj);
                TaggedValue update = metricsListener.pendingVideoFormat;
                // Only a pending format whose height is -1 (unknown) is rebuilt. The new format
                // copies the old one but takes its width and height from videoSize. For example,
                // height -1 with a 1280x720 video size becomes 1280x720. The code and tag are
                // carried over.
                if (update != null) {
                    Format pendingFormat = (Format) update.value;
                    if (pendingFormat.height == -1) {
                        FormatBuilder builder = new FormatBuilder(pendingFormat);
                        builder.width = videoSize.width;
                        builder.height = videoSize.height;
                        metricsListener.pendingVideoFormat = new TaggedValue(new Format(builder), update.code, (String) update.tag);
                    }
                }
                return;
            }
        }
    }

    /**
     * Returns one track info per format in trackGroup, in the same order. An empty group yields an
     * empty sequence.
     */
    @Override
    public final Sequence create(int rendererIndex, TrackGroup trackGroup, int[] formatSupports) {
        switch (this.kind) {
            case 11: {
                SelectionParameters params = (SelectionParameters) this.handler;
                int[] mixedMimeTypeSupports = (int[]) this.activity;
                Ordering ordering = TrackSelector.FORMAT_ORDERING;
                // Indexed by rendererIndex, so the int[] in activity must be longer than rendererIndex.
                int mixedMimeTypeSupport = mixedMimeTypeSupports[rendererIndex];
                // maxVideoPixelsToRetainForViewport ends as the smallest pixel count among tracks
                // that nearly fill the viewport. It stays Integer.MAX_VALUE when either viewport
                // side is unlimited or when no track qualifies.
                int viewportWidth = params.viewportWidth;
                int viewportHeight = params.viewportHeight;
                int maxVideoPixelsToRetainForViewport = Integer.MAX_VALUE;
                if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
                    for (int i7 = 0; i7 < trackGroup.length; i7++) {
                        Format trackFormat = trackGroup.formats[i7];
                        int trackWidth = trackFormat.width;
                        // Tracks with an unknown or non-positive width or height are skipped here
                        // and cannot set the limit.
                        if (trackWidth > 0) {
                            int trackHeight = trackFormat.height;
                            if (trackHeight > 0) {
                                int maxVideoWidthInViewport;
                                int maxVideoHeightInViewport;
                                // Swap the viewport sides when the track and the viewport differ in orientation.
                                if (params.viewportOrientationMayChange && (trackWidth > trackHeight) != (viewportWidth > viewportHeight)) {
                                    maxVideoWidthInViewport = viewportHeight;
                                    maxVideoHeightInViewport = viewportWidth;
                                } else {
                                    maxVideoWidthInViewport = viewportWidth;
                                    maxVideoHeightInViewport = viewportHeight;
                                }
                                Point point;
                                // Fits the track's aspect ratio into the viewport. If the track is
                                // relatively wider, the width is pinned and the height is rounded
                                // up with (a + b - 1) / b, and the reverse otherwise. For example,
                                // 1280x720 in 1920x1080 gives (1920, 1080).
                                if (trackWidth * maxVideoHeightInViewport >= trackHeight * maxVideoWidthInViewport) {
                                    point = new Point(maxVideoWidthInViewport, (trackHeight * maxVideoWidthInViewport + trackWidth - 1) / trackWidth);
                                } else {
                                    point = new Point((trackWidth * maxVideoHeightInViewport + trackHeight - 1) / trackHeight, maxVideoHeightInViewport);
                                }
                                int maxVideoPixels = trackWidth * trackHeight;
                                // A track counts only if both of its sides reach 98% of the fitted
                                // size. With a 1920x1080 viewport, 1280x720 fails (1280 < 1881).
                                // Both 1920x1080 and 3840x2160 pass, and the smaller count,
                                // 2073600, becomes the limit.
                                if (trackWidth >= ((int) (point.x * 0.98f)) && trackHeight >= ((int) (point.y * 0.98f)) && maxVideoPixels < maxVideoPixelsToRetainForViewport) {
                                    maxVideoPixelsToRetainForViewport = maxVideoPixels;
                                }
                            }
                        }
                    }
                }
                SequenceIterator list2 = ImmutableSequence.EMPTY_ITERATOR;
                Preconditions.checkNonnegative(4, "initialCapacity");
                Object[] objArr2 = new Object[4];
                int i8 = 0;
                int i9 = 0;
                while (i8 < trackGroup.length) {
                    Format trackFormat2 = trackGroup.formats[i8];
                    int trackWidth2 = trackFormat2.width;
                    int trackHeight2;
                    int maxVideoPixels2;
                    // Width or height -1 marks an unknown size, giving -1 pixels. Such a track is
                    // within the limit only when no limit was set.
                    if (trackWidth2 != -1 && (trackHeight2 = trackFormat2.height) != -1) {
                        maxVideoPixels2 = trackWidth2 * trackHeight2;
                    } else {
                        maxVideoPixels2 = -1;
                    }
                    // With the limit 2073600 from the example above, 1280x720 and 1920x1080 are
                    // within it and 3840x2160 is not.
                    boolean isWithinMaxVideoPixels = maxVideoPixelsToRetainForViewport == Integer.MAX_VALUE
                            || maxVideoPixels2 != -1 && maxVideoPixels2 <= maxVideoPixelsToRetainForViewport;
                    // formatSupports must hold at least trackGroup.length entries, one per format in order.
                    int formatSupport = formatSupports[i8];
                    VideoTrackInfo videoTrackInfo = new VideoTrackInfo(rendererIndex, trackGroup, i8, params, formatSupport, mixedMimeTypeSupport, isWithinMaxVideoPixels);
                    int i10 = i9 + 1;
                    // When the buffer is full, it is replaced by an Arrays.copyOf copy whose
                    // length comes from c_2.y. i9 counts the filled slots.
                    if (objArr2.length < i10) {
                        objArr2 = Arrays.copyOf(objArr2, com.bumptech.glide.c_2.y(objArr2.length, i10));
                    }
                    objArr2[i9] = videoTrackInfo;
                    i8++;
                    i9 = i10;
                }
                // Only the first i9 slots are used, and i9 equals trackGroup.length once the loop
                // ends.
                return ImmutableSequence.fromArray(i9, objArr2);
            }
            // Used for every kind except 11. activity must be the selected audio language String,
            // which each TextTrackInfo receives along with the format's support level.
            default: {
                SelectionParameters params = (SelectionParameters) this.handler;
                String selectedAudioLanguage = (String) this.activity;
                Ordering ordering = TrackSelector.FORMAT_ORDERING;
                SequenceIterator list = ImmutableSequence.EMPTY_ITERATOR;
                Preconditions.checkNonnegative(4, "initialCapacity");
                Object[] objArr = new Object[4];
                int i4 = 0;
                int i5 = 0;
                while (i4 < trackGroup.length) {
                    int formatSupport = formatSupports[i4];
                    TextTrackInfo textTrackInfo = new TextTrackInfo(rendererIndex, trackGroup, i4, params, formatSupport, selectedAudioLanguage);
                    int i6 = i5 + 1;
                    if (objArr.length < i6) {
                        objArr = Arrays.copyOf(objArr, com.bumptech.glide.c_2.y(objArr.length, i6));
                    }
                    objArr[i5] = textTrackInfo;
                    i4++;
                    i5 = i6;
                }
                return ImmutableSequence.fromArray(i5, objArr);
            }
        }
    }

    /**
     * obj must be a MetricsListener, activity a Player, and handler an EventDispatcher. The flags
     * are wrapped with the dispatcher's eventTimes in an a0_2 before being passed to onEvents.
     */
    @Override
    public final void onIterationFinished(Object obj, FlagSet flags) {
        ((MetricsListener) ((EventListener) obj)).onEvents((Player) this.activity, new androidx.appcompat.widget.a0_2(flags, ((EventDispatcher) handler).eventTimes));
    }
}
