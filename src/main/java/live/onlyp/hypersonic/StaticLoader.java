/*
 * Gives access to string-returning native functions from the library "cppvars". The library is
 * loaded once, when the class is first initialized. Reading LoadingActivity.initState beforehand
 * forces LoadingActivity's class initialization to finish first. Every member is a static native
 * method returning a String, and three of them take one String argument.
 */
package live.onlyp.hypersonic;

public abstract class StaticLoader {

    static {
        // Reading this field makes sure LoadingActivity is initialized first.
        int initState = LoadingActivity.initState;
        // If the library cannot be loaded, UnsatisfiedLinkError propagates from class
        // initialization, and any later use of this class fails with NoClassDefFoundError.
        System.loadLibrary("cppvars");
    }

    public static native String XPA1();

    public static native String XPA2();

    public static native String XPA3();

    public static native String SCACC();

    public static native String SCAP();

    public static native String SCASC();

    public static native String SCAF();

    public static native String SCAFA();

    public static native String SCAVV(String input);

    public static native String SCAV(String key);

    public static native String SCAD(String key);

    public static native String SCAL();

    public static native String SCAT();

    public static native String SCAMC();

    public static native String SCAMM();

    public static native String SCAPP();

    public static native String TMDBW1920();

    public static native String TMDBORIG();
}
