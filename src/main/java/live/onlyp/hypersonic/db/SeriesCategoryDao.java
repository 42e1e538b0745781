/*
 * Declares the data-access operations for series categories and leaves storage to a subclass;
 * updateAll is the one concrete method and is built from two of the abstract ones.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class SeriesCategoryDao {

    public static final String EMPTY_NAME = "";

    public abstract void delete(SeriesCategory seriesCategory);

    public abstract List<SeriesCategory> getAll();

    public abstract List<SeriesCategory> getAllWithLockStatus();

    public abstract SeriesCategory getOne(int catId);

    public abstract void insert(SeriesCategory category);

    public abstract void insertMultiple(List<SeriesCategory> categories);

    public abstract void nukeTable();

    public abstract void update(SeriesCategory category);

    public void updateAll(List<SeriesCategory> categories) {
        // Clearing first means rows absent from the new list do not survive.
        nukeTable();
        insertMultiple(categories);
    }

}
