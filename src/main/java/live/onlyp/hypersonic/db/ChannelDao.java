/*
 * Declares the channel queries for listing, filtering and counting by category, counting in total,
 * favorites, single lookup and search. updateAll is the one concrete method and is built from two
 * of the abstract ones.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class ChannelDao {

    public static final String EMPTY_STRING = "";

    public abstract List<Channel> getAll();

    public abstract List<Channel> getFromCategory(int id);

    public abstract int countFromCategory(int id);

    public abstract int countTotal();

    public abstract List<Channel> getFavorites();

    public abstract Channel getOne(int id);

    public abstract void nukeTable();

    public abstract List<Channel> search(String search);

    public abstract void insert(Channel channel);

    public abstract void insertMultiple(List<Channel> channels);

    public abstract void delete(Channel channel);

    public abstract void update(Channel channel);

    /**
     * Clears the table and then inserts the given channels, so the list fully replaces what was
     * stored; an empty list leaves no channels.
     */
    public void updateAll(List<Channel> channels) {
        nukeTable();
        insertMultiple(channels);
    }
}
