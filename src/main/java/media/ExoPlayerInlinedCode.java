package media;

import android.media.AudioTrack;
import android.view.Surface;

/**
 * Media3 1.1.0 code that R8 inlined into MediaPlayerActivity: the checks of ExoPlayer.Builder's
 * setAudioAttributes and build, and the body of ExoPlayerImpl.release(). The app calls the library's
 * own builder and player.release(); this file stays out of the build.
 */
final class ExoPlayerInlinedCode {
    k1.d0_2 player;

    static void build(k1.r playerBuilder) {
        com.bumptech.glide.c_2.q(!playerBuilder.u);
        playerBuilder.k = true;
        com.bumptech.glide.c_2.q(!playerBuilder.u);
        playerBuilder.u = true;
    }

    void release() {
        k1.d0_2 releasedPlayer = this.player;
        StringBuilder logLine = new StringBuilder("Release ")
                .append(Integer.toHexString(System.identityHashCode(releasedPlayer)))
                .append(" [AndroidXMedia3/1.1.0] [").append(f1.y.e).append("] [");
        String registeredModules;
        synchronized (c1.p0_2.class) {
            registeredModules = c1.p0_2.b;
        }
        f1.n_2.f("ExoPlayerImpl", logLine.append(registeredModules).append("]").toString());
        releasedPlayer.c0();
        if (f1.y.a < 21) {
            AudioTrack audioTrack = releasedPlayer.O;
            if (audioTrack != null) {
                audioTrack.release();
                releasedPlayer.O = null;
            }
        }
        releasedPlayer.z.g(false);
        releasedPlayer.B.f(false);
        releasedPlayer.C.f(false);
        k1.e_2 audioFocus = releasedPlayer.A;
        audioFocus.c = null;
        audioFocus.a();
        if (!releasedPlayer.k.y()) {
            releasedPlayer.l.l(10, new c1.m1_2(10));
        }
        releasedPlayer.l.k();
        releasedPlayer.i.a.removeCallbacksAndMessages(null);
        x1.d bandwidthMeter = releasedPlayer.t;
        l1.a_2 analyticsListener = releasedPlayer.r;
        ((x1.j_2) bandwidthMeter).b.O(analyticsListener);
        k1.y0_2 playbackInfo = releasedPlayer.f0;
        if (playbackInfo.o) {
            releasedPlayer.f0 = playbackInfo.a();
        }
        k1.y0_2 idleInfo = releasedPlayer.f0.g(1);
        releasedPlayer.f0 = idleInfo;
        k1.y0_2 resetInfo = idleInfo.b(idleInfo.b);
        releasedPlayer.f0 = resetInfo;
        resetInfo.p = resetInfo.r;
        releasedPlayer.f0.q = 0L;
        l1.w analyticsCollector = (l1.w) releasedPlayer.r;
        f1.v_2 analyticsHandler = analyticsCollector.h;
        com.bumptech.glide.c_2.r(analyticsHandler);
        analyticsHandler.c(new androidx.activity.d(8, analyticsCollector));
        releasedPlayer.h.a();
        releasedPlayer.P();
        Surface ownedSurface = releasedPlayer.Q;
        if (ownedSurface != null) {
            ownedSurface.release();
            releasedPlayer.Q = null;
        }
        releasedPlayer.a0 = e1.c_2.c;
    }
}
