/*
 * Converts between Date and epoch-millisecond Long for Room columns, passing null through
 * unchanged in both directions.
 */
package live.onlyp.hypersonic.db;

import java.util.Date;

public class Converters {
    public static final String ENCODED_TEXT = "1TTnTcjztOeAWGcv9?M";

    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
