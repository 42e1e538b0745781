/*
 * Declares the channel category queries as abstract methods that a subclass supplies, plus one
 * concrete method, updateAll, composed from two of them.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class ChannelCategoryDao {

    public static final String EMPTY_STRING = "";

    public abstract List<ChannelCategory> getAll();

    public abstract ChannelCategory getOne(int id);

    public abstract ChannelCategory getOneByCategoryId(int id);

    public abstract void nukeTable();

    public abstract void insert(ChannelCategory category);

    public abstract void insertMultiple(List<ChannelCategory> category);

    public abstract void delete(ChannelCategory category);

    public abstract void update(ChannelCategory category);

    public abstract List<ChannelCategory> getAllWithLockStatus();

    /**
     * Clearing first means that categories missing from the new list disappear, and an empty list
     * leaves the table empty; the subclass wraps both steps in one transaction.
     */
    public void updateAll(List<ChannelCategory> categories) {
        nukeTable();
        insertMultiple(categories);
    }
}
