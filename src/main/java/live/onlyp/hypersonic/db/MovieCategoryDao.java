/*
 * Declares the storage operations for movie categories and leaves all but updateAll to subclasses.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class MovieCategoryDao {
    public static final String EMPTY_MOVIE_CATEGORY_DAO_VALUE = "";

    public abstract void insert(MovieCategory movieCategory);

    public abstract void delete(MovieCategory movieCategory);

    public abstract void update(MovieCategory movieCategory);

    /**
     * Replaces the table contents. nukeTable has to run before insertMultiple, or it would erase
     * the new rows.
     */
    public void updateAll(List<MovieCategory> movieCategories) {
        nukeTable();
        insertMultiple(movieCategories);
    }

    public abstract void insertMultiple(List<MovieCategory> movieCategories);

    public abstract void nukeTable();

    public abstract MovieCategory getOne(int favorite);

    public abstract List<MovieCategory> getAll();

    public abstract List<MovieCategory> getAllWithLockStatus();
}
