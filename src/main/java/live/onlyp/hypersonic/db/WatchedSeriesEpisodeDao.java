package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class WatchedSeriesEpisodeDao {

    public abstract void insert(WatchedSeriesEpisode item);

    public abstract void delete(WatchedSeriesEpisode item);

    public abstract void update(WatchedSeriesEpisode item);

    public abstract WatchedSeriesEpisode getOne(int episodeId, int profile);

    public abstract WatchedSeriesEpisode getLastWatched(int seriesId, int profile);

    public abstract List<WatchedSeriesEpisode> getAll(int profile);
}
