package media;

import util.ListenerEvent;

public final class LabelCallback implements ListenerEvent {
    /**
     * Only type is kept; both branches in invoke behave the same.
     */
    public LabelCallback(EventTime eventTime, String originalValue, int type) {
        this.type = type;
    }

    public final int type;

    @Override
    public void invoke(Object obj) {
        switch (this.type) {
            case 0:((EventListener) obj).getClass();return;
            default:((EventListener) obj).getClass();
        }
    }
}
