/*
 * Plain holder for one series category's lock flag; LockedSeriesCategoryDao_Impl stores it as a
 * locked_series_categories row, keyed on categoryId.
 */
package live.onlyp.hypersonic.db;

public class LockedSeriesCategory {
    public static final String EMPTY_SERIES_CATEGORY_VALUE = "";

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
