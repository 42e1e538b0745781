/*
 * Declares the data-access operations for series records: single lookups by three different keys,
 * three category listing variants, recent-item lists with and without an offset, text search, and
 * whole-table replacement. Storage is left to a subclass.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class SeriesDao {

    public static final String EMPTY_NAME = "";

    public abstract void delete(Series series);

    public abstract List<Series> getAll();

    public abstract List<Series> getFromCategory(int categoryId);

    public abstract List<Series> getFromCategoryAZ(int categoryId);

    public abstract List<Series> getFromCategoryZA(int categoryId);

    public abstract List<Series> getLasts(int limit);

    public abstract List<Series> getLasts(int offset, int limit);

    public abstract Series getOne(int id);

    public abstract Series getOneByNum(int num);

    public abstract Series getOneBySeriesId(int seriesId);

    public abstract void insert(Series series);

    public abstract void insertMultiple(List<Series> series);

    public abstract void nukeTable();

    public abstract void update(Series series);

    public void updateAll(List<Series> series) {
        // Clearing before inserting means rows missing from the new list are gone afterwards.
        nukeTable();
        insertMultiple(series);
    }

    public abstract List<Series> search(String query);

}
