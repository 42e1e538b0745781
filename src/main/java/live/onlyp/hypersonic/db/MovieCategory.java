package live.onlyp.hypersonic.db;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * A movie category (table movie_categories); locked is filled from locked_movie_categories by getAllWithLockStatus.
 */
public class MovieCategory implements Serializable {

    private int id;

    private int categoryId;

    private String name;

    /**
     * Not a column of movie_categories. It stays false unless getAllWithLockStatus or a caller
     * sets it.
     */
    private boolean locked;

    /**
     * transient because a Drawable cannot be serialized. After deserialization icon is null and
     * must be set again.
     */
    private transient Drawable icon;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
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
