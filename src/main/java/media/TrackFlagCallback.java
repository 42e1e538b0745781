/*
 * Records a position discontinuity on a MetricsListener. Reason 1 also marks that a seek happened.
 */
package media;

import common.PositionInfo;

import util.ListenerEvent;

public final class TrackFlagCallback implements ListenerEvent {
    public final int reason;

    /**
     * Only the discontinuity reason is kept.
     */
    public TrackFlagCallback(int reason, PositionInfo oldPosition, PositionInfo newPosition, EventTime eventTime) {
        this.reason = reason;
    }

    @Override
    public void invoke(Object obj) {
        MetricsListener v = (MetricsListener) (EventListener) obj;
        int reason = this.reason;
        // seekOccurred is only ever set to true here, never cleared. discontinuityReason is
        // overwritten by each event.
        if (reason == 1) {
            v.seekOccurred = true;
        }
        v.discontinuityReason = reason;
    }
}
