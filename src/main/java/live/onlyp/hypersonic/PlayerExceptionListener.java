package live.onlyp.hypersonic;

import com.alravo.core.p2p.EngineExceptionListener;
import com.alravo.core.utils.EngineException;

public final class PlayerExceptionListener implements EngineExceptionListener {
    public final LivePlayerActivity activity;

    public PlayerExceptionListener(LivePlayerActivity livePlayerActivity) {
        this.activity = livePlayerActivity;
    }

    @Override
    public final void onOtherException(EngineException engineException) {
        // The exception itself is not inspected; every kind of engine failure is handled the same
        // way.
        this.activity.playbackState = 2;
        this.activity.lastChannelSwitchTime = System.currentTimeMillis();
    }

    @Override
    public final void onSchedulerException(EngineException engineException) {
        this.activity.playbackState = 2;
        this.activity.lastChannelSwitchTime = System.currentTimeMillis();
    }

    @Override
    public final void onSignalException(EngineException engineException) {
        this.activity.playbackState = 2;
        this.activity.lastChannelSwitchTime = System.currentTimeMillis();
    }

    @Override
    public final void onTrackerException(EngineException engineException) {
        this.activity.playbackState = 2;
        this.activity.lastChannelSwitchTime = System.currentTimeMillis();
    }
}
