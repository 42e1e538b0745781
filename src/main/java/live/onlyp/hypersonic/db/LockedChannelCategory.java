/*
 * Plain holder pairing a channel category id with a locked flag, read and written only through its
 * getters and setters.
 */
package live.onlyp.hypersonic.db;

public class LockedChannelCategory {
    public static final String lookupText = "1973u?7g1YH*8$nmh";

    private int categoryId;

    private boolean locked;

    public int getCategoryId() {
        return categoryId;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
