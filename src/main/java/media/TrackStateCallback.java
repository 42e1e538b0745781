/*
 * For types other than 0, stores the track format chosen in a load event as a pending audio, video
 * or text format on a MetricsListener. The pending value is tagged with the selection reason and
 * the session id. Type 0 only checks the listener's type.
 */
package media;

import common.Format;
import common.Timeline;

import source.MediaLoadData;
import source.MediaPeriodId;
import tuple.TaggedValue;
import util.ListenerEvent;

public final class TrackStateCallback implements ListenerEvent {
    public final int switchingField;
    public final EventTime owner;
    public final MediaLoadData selectedTrackValue;

    public  TrackStateCallback(EventTime eventTime, MediaLoadData trackSelection, int trackType) {
        this.switchingField = trackType;
        this.owner=eventTime;
        this.selectedTrackValue=trackSelection;
    }

    @Override
    public void invoke(Object obj) {
        switch (this.switchingField) {
            case 0:((EventListener) obj).getClass();return;
            // Any type except 0 lands here. obj must be a MetricsListener, and events without a
            // mediaPeriodId change nothing.
            default: final MetricsListener ab = ((MetricsListener) (EventListener) obj);
            ab.getClass();
            EventTime owner1 = owner;
            if (owner1.mediaPeriodId != null) {
                MediaLoadData loadData = selectedTrackValue;
                Format format = loadData.trackFormat;
                // The load data must carry a track format. A null trackFormat throws
                // NullPointerException here, before the session lookup.
                format.getClass();
                SessionManager sessions = ab.sessionManager;
                MediaPeriodId periodId = owner1.mediaPeriodId;
                periodId.getClass();
                Timeline timeline = owner1.timeline;
                String sessionId;
                // The session is found under the SessionManager's lock, from the period's
                // windowIndex in the timeline and the period id.
                synchronized (sessions) {
                    sessionId = sessions.getSession(timeline.getPeriodByUid(periodId.periodUid, sessions.period).windowIndex, periodId).id;
                }
                TaggedValue pendingFormat = new TaggedValue(format,loadData.selectionReason,sessionId);
                // The target slot comes from the load data's trackType, not from switchingField: 1
                // fills the audio slot, 0 and 2 the video slot, and 3 the text slot. Any other
                // track type leaves all three slots untouched.
                switch (loadData.trackType) {
                    case 1:
                        ab.pendingAudioFormat=pendingFormat;return;
                    case 0:
                    case 2:
                        ab.pendingVideoFormat=pendingFormat;return;
                    case 3:
                        ab.pendingTextFormat=pendingFormat;return;
                }
            }
        }
    }
}
