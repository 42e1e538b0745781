package live.onlyp.hypersonic.db;

import java.util.List;

/**
 * No method takes a profile, so a series category lock applies to every profile. getOne looks up
 * by id.
 */
public abstract class LockedSeriesCategoryDao {

    public abstract void insert(LockedSeriesCategory lockedSeriesCategory);

    public abstract void delete(LockedSeriesCategory lockedSeriesCategory);

    public abstract void update(LockedSeriesCategory lockedSeriesCategory);

    public abstract LockedSeriesCategory getOne(int id);

    public abstract List<LockedSeriesCategory> getAll();
}
