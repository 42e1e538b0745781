package live.onlyp.hypersonic.db;

import java.util.List;

/**
 * getAll returns the favorite rows. The WithData variants return the Movie records, the AZ and ZA
 * ones in the order their suffix names.
 */
public abstract class FavoriteMovieDao {

    public abstract void insert(FavoriteMovie favoriteMovie);

    public abstract void delete(FavoriteMovie favoriteMovie);

    public abstract void update(FavoriteMovie favoriteMovie);

    public abstract List<FavoriteMovie> getAll(int profile);

    public abstract FavoriteMovie getOne(int streamId, int profile);

    public abstract List<Movie> getAllWithData(int profile);

    public abstract List<Movie> getAllWithDataAZ(int profile);

    public abstract List<Movie> getAllWithDataZA(int profile);
}
