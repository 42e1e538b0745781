/*
 * Wraps a platform LogSessionId. NONE is set to 0 in the static block, and that block also reads
 * LogSessionId.LOG_SESSION_ID_NONE when the class initializes.
 */
package media;

import android.media.metrics.LogSessionId;

public final class LogSession {
    public static final int NONE;
    public final LogSessionId sessionId;

    // Intentional use of LogSessionId.LOG_SESSION_ID_NONE.
    static {
        NONE = 0;
        LogSessionId noneId = LogSessionId.LOG_SESSION_ID_NONE;
    }

    public LogSession(LogSessionId sessionId) {
        this.sessionId = sessionId;
    }

}
