package security;

/** The cipher setting that the screens read beside their key. */
public final class Constants {
    public static final int VALUE = 0;

    private Constants() {
    }
}
