/*
 * Static string helpers that concatenate strings or a string, int and string, append to a caller's
 * StringBuilder, start new builders, and throw ClassCastException for any non-null object.
 */
package android.support.v4.media;

public abstract class StringConcat {
    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static String concat(String str, int value, String str2) {
        return new StringBuilder(str).append(value).append(str2).toString();
    }

    /**
     * Mutates the caller's builder and returns all of its text. For example, a builder holding
     * "n=" with 5 and ";" returns "n=5;".
     */
    public static String appendToString(StringBuilder sb, int value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    public static String appendToString(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static StringBuilder builder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder builder(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    /**
     * Null passes silently.
     */
    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
