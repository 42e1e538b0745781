/*
 * Listener event that keeps only a type code. The constructor drops its event time, load info and
 * media load data. Each invoke branch only casts obj to EventListener and calls getClass.
 */
package media;

import source.LoadEventInfo;
import source.MediaLoadData;
import util.ListenerEvent;

public final class FormatCallback implements ListenerEvent {
    public FormatCallback(EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData quality, int type) {
        switchingField = type;
    }

    public final int switchingField;


    @Override
    public void invoke(Object obj) {
        switch (switchingField) {
            case 0: ((EventListener) obj).getClass();return;
            case 1: ((EventListener) obj).getClass();return;
            default:((EventListener) obj).getClass();
        }
    }
}
