package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class WatchedSeriesDao {

    public abstract void insert(WatchedSeries watchedSeries);

    public abstract void delete(WatchedSeries watchedSeries);

    public abstract void update(WatchedSeries watchedSeries);

    public abstract WatchedSeries getOne(int seriesId, int profile);

    public abstract List<Series> getAll(int profile);
}
