package media;

import android.media.metrics.LogSessionId;

import util.Platform;

public final class SessionHolder {
    public final LogSession session;

    static {
        // SDK 31 and later only touches LogSession.NONE, which loads LogSession and its
        // LogSessionId reference.
        if (Platform.SDK_INT < 31) {
            new SessionHolder();
        } else {
            int none = LogSession.NONE;
        }
    }

    public SessionHolder() {
        // This constructor must be called if and only if the SDK version is before 31.
        this((LogSession) null);
        com.bumptech.glide.c_2.q(Platform.SDK_INT < 31);
    }

    // Intentional LogSessionId use.
    public SessionHolder(LogSessionId logSessionId) {
        this(new LogSession(logSessionId));
    }

    /**
     * session is null when built through the no-argument constructor.
     */
    public SessionHolder(LogSession session) {
        this.session = session;
    }
}
