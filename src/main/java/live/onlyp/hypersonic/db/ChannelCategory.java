package live.onlyp.hypersonic.db;

import java.io.Serializable;

/**
 * A channel category (table channel_categories); locked is filled from locked_channel_categories by getAllWithLockStatus.
 */
public class ChannelCategory implements Serializable {

    /**
     * id and categoryId are separate values. Code holding one must not pass it where the other is
     * expected.
     */
    private int id;

    private int categoryId;

    private String name;

    /**
     * Not a column of channel_categories. It stays false unless getAllWithLockStatus or a caller
     * sets it.
     */
    private boolean locked;

    /**
     * The class is Serializable, so iconUrl travels with the object along with the other fields.
     */
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
