package live.onlyp.hypersonic.db;

import java.util.List;

/**
 * Every list and lookup takes the profile, so favorites are kept per profile. getOne needs both
 * the stream and the profile.
 */
public abstract class FavoriteChannelDao {

    public abstract void insert(FavoriteChannel channel);

    public abstract void delete(FavoriteChannel bookmark);

    public abstract void update(FavoriteChannel favoriteChannel);

    public abstract List<FavoriteChannel> getAll(int profile);

    public abstract FavoriteChannel getOne(int streamId, int profile);
}
