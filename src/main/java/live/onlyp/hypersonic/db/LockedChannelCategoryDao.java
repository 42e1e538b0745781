package live.onlyp.hypersonic.db;

import java.util.List;

/**
 * No method takes a profile, so a channel category lock applies to every profile. getOne looks up
 * by id.
 */
public abstract class LockedChannelCategoryDao {

    public abstract void insert(LockedChannelCategory lockedChannelCategory);

    public abstract void delete(LockedChannelCategory lockedChannelCategory);

    public abstract void update(LockedChannelCategory lockedChannelCategory);

    public abstract LockedChannelCategory getOne(int id);

    public abstract List<LockedChannelCategory> getAll();
}
