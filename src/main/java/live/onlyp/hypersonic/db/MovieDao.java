/*
 * Declares the movie storage operations that MovieDao_Impl implements, and builds one concrete
 * replace-everything operation out of two of the abstract ones.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class MovieDao {

    final public static String sharedTag = "ADVwPPleljcl";

    public abstract void insert(Movie Movie);

    public abstract void insertMultiple(List<Movie> MovieList);

    public abstract void update(Movie Movie);

    public abstract void delete(Movie Movie);

    public abstract List<Movie> getAll();

    public abstract Movie getOneByNum(int num);

    public abstract List<Movie> getRandoms(int limit, int categoryId);

    public abstract List<Movie> getFromCategory(int categoryId);

    public abstract List<Movie> getFromCategoryAZ(int categoryId);

    public abstract List<Movie> getFromCategoryZA(int categoryId);

    public abstract Movie getOne(int id);

    public abstract List<Movie> getLasts(int count, int categoryId);

    public abstract List<Movie> getLasts(int count);

    public abstract List<Movie> getFirsts(int count, int categoryId);

    public abstract List<Movie> getFirsts(int count);

    public abstract List<Movie> search(String title);

    /**
     * Deletes every row first and then inserts the given list, so movies missing from the list
     * disappear; inserting first would let nukeTable wipe the new rows too. This runs as two
     * separate writes unless an override wraps it, as MovieDao_Impl does.
     */
    public void updateAll(List<Movie> MovieList) {
        this.nukeTable();
        this.insertMultiple(MovieList);
    }

    public abstract void nukeTable();
}
