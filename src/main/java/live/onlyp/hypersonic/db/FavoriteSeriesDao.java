package live.onlyp.hypersonic.db;

import java.util.List;

/**
 * As for movies, but keyed by seriesId. The WithData variants return Series records, the AZ and ZA
 * ones in the order their suffix names.
 */
public abstract class FavoriteSeriesDao {

    public abstract void insert(FavoriteSeries favoriteSeries);

    public abstract void delete(FavoriteSeries favoriteSeries);

    public abstract void update(FavoriteSeries favoriteSeries);

    public abstract List<FavoriteSeries> getAll(int profile);

    public abstract FavoriteSeries getOne(int seriesId, int profile);

    public abstract List<Series> getAllWithData(int profile);

    public abstract List<Series> getAllWithDataAZ(int profile);

    public abstract List<Series> getAllWithDataZA(int profile);
}
