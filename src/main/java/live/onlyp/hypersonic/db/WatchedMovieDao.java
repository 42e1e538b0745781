package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class WatchedMovieDao {

    public abstract void insert(WatchedMovie watchedMovie);

    public abstract void delete(WatchedMovie watchedMovie);

    public abstract void update(WatchedMovie watchedMovie);

    public abstract WatchedMovie getOne(int movieId, int profile);

    public abstract List<Movie> getAll(int profile);
}
