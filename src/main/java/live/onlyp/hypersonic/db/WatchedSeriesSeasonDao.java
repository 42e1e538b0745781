package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class WatchedSeriesSeasonDao {

    public abstract void insert(WatchedSeriesSeason item);

    public abstract void delete(WatchedSeriesSeason item);

    public abstract void update(WatchedSeriesSeason item);

    public abstract WatchedSeriesSeason getOne(int seriesId, int season, int profile);

    public abstract List<WatchedSeriesSeason> getAll(int profile);
}
