package app.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import androidx.appcompat.widget.a0_2;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.profileinstaller.ProfileInstallerInitializer;
import c1.l1_2;
import c1.o1_2;
import c1.v1_2;
import com.alravo.core.segment.SegmentBase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import k1.a1_2;
import k1.c1_2;
import k1.y0_2;

/**
 * The library lambdas (AppCompat, androidx.core, Media3, profileinstaller, the P2P engine, the YouTube player) that R8
 * merged into ActivityRunnable as cases 0 to 23. The libraries run their own; this file stays out of the build.
 */
final class ActivityRunnableLibraryCases {
    /**
     * An id without a case does nothing: 10, negatives and anything above 23. Each case casts
     * target and payload to its own types, so a mismatched pair throws ClassCastException.
     */
    static void run(int taskId, Object target, Object payload) {
            switch (taskId) {
                case 23:
                    b7.i_2 ytError = (b7.i_2) target;
                    b7.c_2 playerError = (b7.c_2) payload;
                    f7.i_2 errorPlayer = (f7.i_2) ytError.a;
                    // Each listener gets the same error, in list order. An exception from one
                    // listener stops the rest.
                    for (c7.a_2 listener : errorPlayer.getListeners()) {
                        listener.b(errorPlayer.getInstance(), playerError);
                    }
                    return;
                case 22:
                    b7.i_2 ytState = (b7.i_2) target;
                    b7.d playerState = (b7.d) payload;
                    f7.i_2 statePlayer = (f7.i_2) ytState.a;
                    // Same order and stopping rule as the error case above.
                    for (c7.a_2 listener : statePlayer.getListeners()) {
                        listener.d(statePlayer.getInstance(), playerState);
                    }
                    return;
                case 21:
                    b7.i_2 ytRate = (b7.i_2) target;
                    b7.b_2 rate = (b7.b_2) payload;
                    f7.i_2 ratePlayer = (f7.i_2) ytRate.a;
                    for (c7.a_2 listener : ratePlayer.getListeners()) {
                        ratePlayer.getInstance();
                    }
                    return;
                case 20:
                    b7.i_2 ytId = (b7.i_2) target;
                    String vid = (String) payload;
                    f7.i_2 videoIdPlayer = (f7.i_2) ytId.a;
                    // Same order and stopping rule as the error case above.
                    for (c7.a_2 listener : videoIdPlayer.getListeners()) {
                        listener.e(videoIdPlayer.getInstance(), vid);
                    }
                    return;
                case 19:
                    b7.i_2 ytQ = (b7.i_2) target;
                    b7.a_2 quality = (b7.a_2) payload;
                    f7.i_2 qualityPlayer = (f7.i_2) ytQ.a;
                    for (c7.a_2 listener : qualityPlayer.getListeners()) {
                        qualityPlayer.getInstance();
                    }
                    return;
                case 18:
                    // Cases 16 to 18 pass target and payload unchanged to the engine's static a
                    // methods.
                    com.alravo.core.p2p.k_2.a((com.alravo.core.p2p.k_2) target, (ArrayList) payload);
                    return;
                case 17:
                    com.alravo.core.hls.e_2.a((com.alravo.core.hls.e_2) target, (SegmentBase) payload);
                    return;
                case 16:
                    com.alravo.core.dash.e_2.a((com.alravo.core.dash.e_2) target, (SegmentBase) payload);
                    return;
                case 7:
                    n1.i_2 bitmapLoader = (n1.i_2) target;
                    c1.x_2 mediaMetadata = (c1.x_2) payload;
                    n1.j_2 cache = bitmapLoader.d;
                    // Nothing happens when cache.o is 0 or bitmapLoader.c is set. Otherwise b is
                    // stored before the loader joins cache.m.
                    if (cache.o != 0 && !bitmapLoader.c) {
                        Looper looper = cache.s;
                        bitmapLoader.b = cache.b(looper, bitmapLoader.a, mediaMetadata, false);
                        cache.m.add(bitmapLoader);
                    }
                    return;
                case 15:
                    ProfileInstallerInitializer profileInitializer = (ProfileInstallerInitializer) target;
                    Context appContext = (Context) payload;
                    // Both branches build the handler on the main looper, so the delayed task runs
                    // on the main thread whatever the API level.
                    Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? f3.h_2.a(Looper.getMainLooper())
                            : new Handler(Looper.getMainLooper());
                    // Math.max(1000, 1) is 1000, so the delay is 5000 to 5999 ms.
                    int nextInt = new Random().nextInt(Math.max(1000, 1));
                    handler.postDelayed(new f3.e_2(appContext, 0), nextInt + 5000);
                    return;
                case 14:
                    z1.k_2 videoSurface = (z1.k_2) target;
                    SurfaceTexture newSurfaceTexture = (SurfaceTexture) payload;
                    SurfaceTexture oldSurfaceTexture = videoSurface.g;
                    Surface oldSurface = videoSurface.h;
                    // The new surface is stored and given to every listener before the old texture
                    // and surface are released. No listener is left holding a released surface.
                    Surface newSurface = new Surface(newSurfaceTexture);
                    videoSurface.g = newSurfaceTexture;
                    videoSurface.h = newSurface;
                    // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed
                    // during this loop do not break it.
                    for (k1.a0_2 videoListener : (CopyOnWriteArrayList<k1.a0_2>) videoSurface.a) {
                        videoListener.a.V(newSurface);
                    }
                    if (oldSurfaceTexture != null) {
                        oldSurfaceTexture.release();
                    }
                    if (oldSurface != null) {
                        oldSurface.release();
                    }
                    return;
                case 13:
                    e4.b_2 s4Logging = (e4.b_2) target;
                    String decoderName = (String) payload;
                    k1.a0_2 audioListener = (k1.a0_2) s4Logging.b;
                    int utilLevel = f1.y.a;
                    // The event time is taken once and passed both to W and into the event object,
                    // so both carry the same time.
                    l1.w decoderCollector = (l1.w) audioListener.a.r;
                    l1.b_2 decoderEventTime = decoderCollector.V();
                    decoderCollector.W(decoderEventTime, AnalyticsListener.EVENT_VIDEO_DECODER_RELEASED, new l1.q_2(decoderEventTime, decoderName, 1));
                    return;
                case 12:
                    e4.b_2 s4Vol = (e4.b_2) target;
                    v1_2 videoSize = (v1_2) payload;
                    k1.a0_2 videoListener2 = (k1.a0_2) s4Vol.b;
                    int utilLevel2 = f1.y.a;
                    k1.d0_2 player = videoListener2.a;
                    // d0 is stored before the video size event is sent, so the field already holds the new
                    // value when the command is handled.
                    player.d0 = videoSize;
                    o0.b_2 command = new o0.b_2(8, videoSize);
                    player.l.l(Player.EVENT_VIDEO_SIZE_CHANGED, command);
                    return;
                case 11:
                    e4.b_2 s4Error = (e4.b_2) target;
                    Exception error = (Exception) payload;
                    k1.a0_2 audioError = (k1.a0_2) s4Error.b;
                    int utilLevel3 = f1.y.a;
                    l1.w errorCollector = (l1.w) audioError.a.r;
                    l1.b_2 errorEventTime = errorCollector.V();
                    errorCollector.W(errorEventTime, AnalyticsListener.EVENT_VIDEO_CODEC_ERROR, new l1.v_2(errorEventTime, error, 0));
                    return;
                case 9:
                    t1.p0_2 mediaPeriod = (t1.p0_2) target;
                    a2.z_2 seekMap = (a2.z_2) payload;
                    // When r_2 is non-null, y_2 gets a new a2.u_2 built with C.TIME_UNSET instead
                    // of seekMap. z, A and the t call below still read seekMap itself.
                    mediaPeriod.y_2 = mediaPeriod.r_2 == null ? seekMap : new a2.u_2(C.TIME_UNSET);
                    mediaPeriod.z = seekMap.i();
                    // A is true only for an unknown duration while F is false. B always follows A.
                    mediaPeriod.A = !mediaPeriod.F && seekMap.i() == C.TIME_UNSET;
                    mediaPeriod.B = mediaPeriod.A ? C.DATA_TYPE_MEDIA_PROGRESSIVE_LIVE : C.DATA_TYPE_MEDIA;

                    // This reads the value just assigned from seekMap.i(), not the value from
                    // before this task.
                    long durationUs = mediaPeriod.z;
                    boolean isSeekable = seekMap.c();
                    boolean isLive = mediaPeriod.A;
                    mediaPeriod.g.t(durationUs, isSeekable, isLive);

                    // y() runs only while v is false.
                    if (!mediaPeriod.v) {
                        mediaPeriod.y();
                    }
                    return;
                case 8:
                    p1.b_2 videoPreviewer = (p1.b_2) target;
                    Uri previewUri = (Uri) payload;
                    // i is cleared before b is called, so b sees the cleared value.
                    videoPreviewer.i = false;
                    videoPreviewer.b(previewUri);
                    return;
                case 6:
                    AudioTrack audioTrack = (AudioTrack) target;
                    c1.u_2 lock = (c1.u_2) payload;
                    Object obj = m1.m0_2.h0;
                    try {
                        // The finally block runs lock.d() and the counter decrement even when
                        // flush or release throws.
                        audioTrack.flush();
                        audioTrack.release();
                    } finally {
                        // lock.d() runs before h0 is taken, so it never runs while that lock is
                        // held.
                        lock.d();
                        // The counter is changed only while holding m1.m0_2.h0. When the last user
                        // finishes, the executor is shut down and the field is nulled, so a later
                        // user must create a new one.
                        synchronized (m1.m0_2.h0) {
                            m1.m0_2.j0_3 = m1.m0_2.j0_3 - 1;
                            if (m1.m0_2.j0_3 == 0) {
                                // shutdown lets tasks already submitted finish but rejects new
                                // ones.
                                m1.m0_2.i0.shutdown();
                                m1.m0_2.i0 = null;
                            }
                        }
                    }
                    return;
                case 5:
                    a0_2 adManager = (a0_2) target;
                    String decoderName = (String) payload;
                    m1.n_2 cast = (m1.n_2) adManager.c;
                    int utilLevel4 = f1.y.a;
                    // This cast throws ClassCastException unless adManager.c is a k1.a0_2 at run
                    // time.
                    l1.w clientCollector = (l1.w) ((k1.a0_2) cast).a.r;
                    l1.b_2 clientEventTime = clientCollector.V();
                    clientCollector.W(clientEventTime, AnalyticsListener.EVENT_AUDIO_DECODER_RELEASED, new l1.q_2(clientEventTime, decoderName, 0));
                    return;
                case 4:
                    k1.j0_2 internalPlayer = (k1.j0_2) target;
                    a1_2 message = (a1_2) payload;
                    try {
                        // k1.j0_2.b does not declare k1.n_2, this keeps the catch below legal
                        if (false) {
                            throw (k1.n_2) null;
                        }
                        k1.j0_2.b(message);
                    } catch (k1.n_2 e) {
                        // The failure is logged, then rethrown unchecked on this thread.
                        f1.n_2.d("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                        throw new RuntimeException(e);
                    }
                    return;
                case 3:
                    k1.d0_2 player2 = (k1.d0_2) target;
                    k1.g0_2 playbackInfo = (k1.g0_2) payload;
                    player2.G -= playbackInfo.c;
                    if (playbackInfo.d) {
                        player2.H = playbackInfo.e;
                        player2.I = true;
                    }
                    if (playbackInfo.f) {
                        player2.J = playbackInfo.g;
                    }
                    if (player2.G == 0) {
                        o1_2 timeline = playbackInfo.b.a;
                        // The stored index and position are reset only when the timeline goes from
                        // non-empty to empty.
                        if (!player2.f0.a.q() && timeline.q()) {
                            player2.g0 = -1;
                            player2.h0 = 0L;
                        }
                        if (!timeline.q()) {
                            List timelines = Arrays.asList(((c1_2) timeline).k);
                            // The copy below pairs entries by index, so both lists must have the
                            // same size.
                            com.bumptech.glide.c_2.q(timelines.size() == player2.o.size());
                            for (int index = 0; index < timelines.size(); index++) {
                                ((k1.c0_2) player2.o.get(index)).b = (o1_2) timelines.get(index);
                            }
                        }
                        long newPosition = C.TIME_UNSET;
                        boolean positionChanged = false;
                        if (player2.I) {
                            positionChanged = true;
                            // The position counts as changed unless both the period and its
                            // position equal the current f0.b and f0.r.
                            if (playbackInfo.b.b.equals(player2.f0.b) && playbackInfo.b.d == player2.f0.r) {
                                positionChanged = false;
                            }
                            if (positionChanged) {
                                if (timeline.q() || playbackInfo.b.b.a()) {
                                    newPosition = playbackInfo.b.d;
                                } else {
                                    y0_2 period = playbackInfo.b;
                                    Object key = period.b.a;
                                    l1_2 periodInfo = player2.n;
                                    // The return value of h is ignored and periodInfo.e is read
                                    // afterwards, so h must fill player2.n in place.
                                    timeline.h(key, periodInfo);
                                    // Example: if periodInfo.e is 2000 and period.d is 500,
                                    // newPosition is 2500.
                                    newPosition = periodInfo.e + period.d;
                                }
                            }
                        }
                        player2.I = false;
                        player2.a0(playbackInfo.b, 1, player2.J, positionChanged, player2.H, newPosition, -1, false);
                    }
                    return;
                case 2:
                    f1.q_2 mainLooper = (f1.q_2) target;
                    x1.h_2 msg = (x1.h_2) payload;
                    msg.a(mainLooper.c());
                    return;
                case 1:
                    ((com.bumptech.glide.c_2) target).U((Typeface) payload);
                    return;
                case 0:
                    SerialTaskExecutor asyncRunner = (SerialTaskExecutor) target;
                    Runnable innerRunnable = (Runnable) payload;
                    try {
                        // scheduleNext runs even if the inner task throws, so the queue keeps
                        // draining. The exception still propagates.
                        innerRunnable.run();
                    } finally {
                        asyncRunner.scheduleNext();
                    }
                    return;
            }
    }
}
