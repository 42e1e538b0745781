/*
 * Listener event that keeps only a type code. The constructor drops its event time, flag and
 * index. Each invoke branch only casts obj to EventListener.
 */
package media;

import util.ListenerEvent;

public final class FlagCallback implements ListenerEvent {
    public FlagCallback(EventTime eventTime, boolean selected, int i, int type) {
        switchingField = type;
    }

    public final int switchingField;


    @Override
    public void invoke(Object obj) {
        switch (switchingField) {
            case 0:((EventListener) obj).getClass();return;
            case 1:((EventListener) obj).getClass();return;
            default:((EventListener) obj).getClass();
        }
    }
}
