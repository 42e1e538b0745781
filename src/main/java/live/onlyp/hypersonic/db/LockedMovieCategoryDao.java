package live.onlyp.hypersonic.db;

import java.util.List;

/**
 * No method takes a profile, so a movie category lock applies to every profile. getOne looks up by
 * id.
 */
public abstract class LockedMovieCategoryDao {

    public abstract void insert(LockedMovieCategory lockedMovieCategory);

    public abstract void delete(LockedMovieCategory lockedMovieCategory);

    public abstract void update(LockedMovieCategory lockedMovieCategory);

    public abstract LockedMovieCategory getOne(int id);

    public abstract List<LockedMovieCategory> getAll();
}
