package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class WatchedChannelDao {

    public abstract void insert(WatchedChannel watchedChannel);

    public abstract WatchedChannel getOne(int streamId, int profile);

    public abstract List<WatchedChannel> getAll(int profile);

    public abstract List<WatchedChannel> getLasts(int profile);
}
