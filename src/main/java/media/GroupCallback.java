/*
 * Listener event that, for types other than 0, 1 and 2, adds buffer counters to a
 * MetricsListener's frame totals. The lower types only check that the listener is an
 * EventListener.
 */
package media;

import player.EpisodeListAdapter;

public final class GroupCallback implements util.ListenerEvent {
    public final int switchingField;
    public final EpisodeListAdapter counters;

    /**
     * type picks the branch in invoke. counters is read only for types other than
     * 0, 1 or 2.
     */
    public GroupCallback(EventTime eventTime, EpisodeListAdapter counters, int type) {
        this.switchingField = type;
        this.counters = counters;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.switchingField) {
            case 0:((EventListener) obj).getClass();return;
            case 1:((EventListener) obj).getClass();return;
            case 2:((EventListener) obj).getClass();return;
            // The default branch needs a MetricsListener obj and a non-null counters. It adds
            // droppedBufferCount to droppedFrames and renderedOutputBufferCount to playedFrames.
            // For example, droppedFrames 3 plus a droppedBufferCount of 2 becomes 5.
            default:MetricsListener v = (MetricsListener) (EventListener) obj;
            int i = v.droppedFrames;
            EpisodeListAdapter episodeListAdapter = counters;
            v.droppedFrames = i + episodeListAdapter.droppedBufferCount;
            v.playedFrames += episodeListAdapter.renderedOutputBufferCount;
        }
    }
}
