package media;

import util.ListenerEvent;

public final class LabelCallback implements ListenerEvent {
    /**
     * Only devId is kept, as type; both branches in invoke behave the same.
     */
    public LabelCallback(EventTime listenerEventDispatcher, String originalValue, int devId) {
        this.type = devId;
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
