/*
 * For type 0, adds one load's byte count and elapsed time to per-session totals kept in a
 * MetricsListener. The session is identified from the event's media period through the listener's
 * SessionManager. The bitrate estimate passed to the constructor is not kept, and other types only
 * check the listener's type.
 */
package media;

import common.Timeline;

import java.util.HashMap;

import source.MediaPeriodId;
import util.ListenerEvent;

public final class StatsCallback implements ListenerEvent {
    public final int switchingField;
    public final EventTime owner;
    public final int totalBytesLoaded;
    public final long totalElapsedTimeMs;

    public StatsCallback(EventTime eventTime, int totalBytesLoaded, long totalElapsedTimeMs, long bitrateEstimate, int type) {
        this.switchingField = type;
        this.owner=eventTime;
        this.totalBytesLoaded=totalBytesLoaded;
        this.totalElapsedTimeMs=totalElapsedTimeMs;
    }

    @Override
    public void invoke(Object obj) {
        switch (this.switchingField) {
            // Case 0 needs a MetricsListener. Events without a mediaPeriodId are ignored, so only
            // loads tied to a media period are counted.
            case 0:final MetricsListener v = (MetricsListener) (EventListener) obj;
            v.getClass();
            EventTime owner = this.owner;
            MediaPeriodId mediaPeriodId = owner.mediaPeriodId;
            if (mediaPeriodId != null) {
                SessionManager sessions = v.sessionManager;
                Timeline timeline = owner.timeline;
                String sessionId;
                // The session lookup runs while holding the SessionManager's lock. It resolves the
                // period's windowIndex through the timeline, using sessions.period, and passes it
                // with the period id to getSession.
                synchronized (sessions) {
                    sessionId = sessions.getSession(timeline.getPeriodByUid(mediaPeriodId.periodUid, sessions.period).windowIndex, mediaPeriodId).id;
                }
                HashMap<String, Long> loadTimeMsEachAdaptionSet = v.bandwidthTimeMs;
                Long originalTotalLoadTimeMs = loadTimeMsEachAdaptionSet.get(sessionId);
                // A session seen for the first time starts from 0 in both maps, so its first event
                // simply stores the event's own values.
                if (originalTotalLoadTimeMs == null) {
                    originalTotalLoadTimeMs = 0L;
                }
                HashMap<String, Long> totalBytesEachAdaptionSet = v.bandwidthBytes;
                Long originalTotalBytes = totalBytesEachAdaptionSet.get(sessionId);
                if (originalTotalBytes == null) {
                    originalTotalBytes = 0L;
                }
                // Both totals grow by the event's values. For example, 500 ms and 10000 bytes plus
                // an event of 200 ms and 3000 bytes become 700 and 13000. The int byte count is
                // added to a Long, so the stored total is a long.
                loadTimeMsEachAdaptionSet.put(sessionId, this.totalElapsedTimeMs + originalTotalLoadTimeMs);
                totalBytesEachAdaptionSet.put(sessionId, this.totalBytesLoaded + originalTotalBytes);
            }
            return;
            default:((EventListener) obj).getClass();
        }

    }
}
