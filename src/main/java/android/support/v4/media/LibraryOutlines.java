package android.support.v4.media;

import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.l0_2;

import f1.n_2;

import f4.c0_2;
import f4.d0_2;
import f4.e0_2;
import f4.f0_2;
import f4.f_2;
import f4.g0_2;
import f4.h0_2;
import f4.h_2;
import f4.i0_2;
import f4.j0_2;
import f4.x_2;

import java.util.Arrays;
import java.util.HashMap;

import m4.z2_2;

import p4.c3_2;

/**
 * The library helpers that R8 outlined into the class d (StringConcat) beside the app's own: fragment SpecialEffectsController
 * names and view states, fastjson2 token names, JSONB and toJSONString, Media3's log outline, and C, fastjson2's
 * JSON.parseArray, which the app now calls itself. The libraries run their own; this file stays out of the build.
 */
abstract class LibraryOutlines {
    // Returns null for null or empty input.
    public static f4.b_2 C(String str) {
        if (str != null && !str.isEmpty()) {
            z2_2 provider = f_2.q;
            // Each call builds its own read context from f_2.q, so flags on readContext.b apply to
            // this parse only.
            x_2 readContext = new x_2(provider);
            c0_2 reader = new c0_2(readContext, str, str.length());
            try {
                // When U() reports true, the result is null rather than an empty object.
                if (reader.U()) {
                    return null;
                }
                f4.b_2 result = new f4.b_2();
                reader.d0(result);
                if (reader.b != null) {
                    reader.r(result);
                }
                if (reader.d_2 != '\u001a' && (readContext.b & 0x100000L) == 0L) {
                    throw new f4.c_2(reader.s("input not end"));
                }
                return result;
            } finally {
                // The reader is closed on every path, including the early null return and the
                // throw.
                reader.close();
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException for every argument, null included.
     */
    public static void B(Object obj) {
        throw new ClassCastException();
    }

    /**
     * Unknown values return the four-letter string "null", not a null reference; E and F do the
     * same.
     */
    public static String D(int impact) {
        if (impact == 1) {
            return "NONE";
        }
        if (impact == 2) {
            return "ADDING";
        }
        if (impact != 3) {
            return "null";
        }
        return "REMOVING";
    }

    /**
     * States 1 to 4 match the numbering that a(state, view) applies.
     */
    public static String E(int state) {
        if (state == 1) {
            return "REMOVED";
        }
        if (state == 2) {
            return "VISIBLE";
        }
        if (state == 3) {
            return "GONE";
        }
        if (state != 4) {
            return "null";
        }
        return "INVISIBLE";
    }

    public static String F(int token) {
        if (token == 1) {
            return "BEGIN_ARRAY";
        }
        if (token == 2) {
            return "END_ARRAY";
        }
        if (token == 3) {
            return "BEGIN_OBJECT";
        }
        if (token == 4) {
            return "END_OBJECT";
        }
        if (token == 5) {
            return "NAME";
        }
        if (token == 6) {
            return "STRING";
        }
        if (token == 7) {
            return "NUMBER";
        }
        if (token == 8) {
            return "BOOLEAN";
        }
        if (token == 9) {
            return "NULL";
        }
        if (token != 10) {
            return "null";
        }
        return "END_DOCUMENT";
    }

    public static byte[] G(String str) {
        if (str == null) {
            // A null string encodes as the single byte -81, which J names NULL.
            return new byte[]{-81};
        }
        // A fresh writer and write context over f_2.p are made per call, so no output carries
        // between calls.
        h0_2 writer = new h0_2(new d0_2(f_2.p));
        try {
            writer.x0(str);
            // The buffer r can be longer than the output, so the copy keeps only its first i
            // bytes.
            byte[] copyOf = Arrays.copyOf(writer.r, writer.i);
            // Close runs only after the copy, since the copy reads writer.r and writer.i.
            writer.close();
            return copyOf;
        } catch (Throwable th) {
            try {
                writer.close();
            } catch (Throwable closeError) {
                // A failing close must not hide the original error, so it is attached as
                // suppressed.
                th.addSuppressed(closeError);
            }
            throw th;
        }
    }

    /**
     * A null obj is written through o0 instead of throwing, unlike I. NumberFormatException and
     * NullPointerException raised while writing are wrapped as f4.c_2, and other exceptions pass
     * through unchanged.
     */
    public static String H(Object obj) {
        c3_2 provider = f_2.p;
        d0_2 writeContext = new d0_2(provider);
        try {
            g0_2 writer = new i0_2(writeContext);
            try {
                if (obj == null) {
                    writer.o0();
                } else {
                    writer.j = obj;
                    writer.l = f0_2.g;
                    Class<?> cls = obj.getClass();
                    long flags = writeContext.b;
                    // Class h_2 with no flags set goes straight to writer.A. Everything else goes
                    // through the provider's writer for its class.
                    if (cls == h_2.class && flags == 0) {
                        writer.A((h_2) obj);
                    } else {
                        // Bit 0 of the flags is passed to the provider lookup, as in I.
                        provider.c(cls, cls, (flags & 1) != 0).j(writer, obj, null, null, 0L);
                    }
                }
                String json = writer.toString();
                writer.close();
                return json;
            } catch (Throwable th) {
                try {
                    writer.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
                throw th;
            }
        } catch (NumberFormatException e) {
            // The message concatenates obj, so obj's own toString runs here and can throw in turn.
            throw new f4.c_2("JSON#toJSONString cannot serialize '" + obj + "'", e);
        } catch (NullPointerException e) {
            throw new f4.c_2("JSON#toJSONString cannot serialize '" + obj + "'", e);
        }
    }

    /**
     * Unlike H, obj must not be null, because obj.getClass() throws NullPointerException.
     */
    public static String I(Object obj, e0_2... features) {
        c3_2 provider = f_2.p;
        d0_2 writeContext = new d0_2(provider, features);
        long flags = writeContext.b;
        boolean firstFlag = (1 & flags) != 0;
        // Bit 29 (536870912) of the flags picks j0_2 instead of i0_2. Bit 0 is passed on to the
        // provider lookup.
        g0_2 writer = (flags & 536870912) != 0 ? new j0_2(writeContext) : new i0_2(writeContext);
        try {
            // Unlike H, there is no catch that wraps NumberFormatException or
            // NullPointerException. They reach the caller unchanged.
            writer.j = obj;
            writer.l = f0_2.g;
            Class<?> cls = obj.getClass();
            provider.c(cls, cls, firstFlag).j(writer, obj, null, null, 0L);
            String json = writer.toString();
            writer.close();
            return json;
        } catch (Throwable th) {
            try {
                writer.close();
            } catch (Throwable closeError) {
                th.addSuppressed(closeError);
            }
            throw th;
        }
    }

    /**
     * Names one type byte for messages and appends its decimal value. For example, -81 gives "NULL
     * -81", and an unlisted byte such as 126 gives just "126".
     */
    public static String J(byte b) {
        if (b != 72) {
            if (b != 127) {
                switch (b) {
                    case -111:
                        return i(b, new StringBuilder("BINARY "));
                    case -110:
                        return i(b, new StringBuilder("TYPED_ANY "));
                    case -109:
                        return i(b, new StringBuilder("REFERENCE "));
                    default:
                        switch (b) {
                            case -91:
                                return i(b, new StringBuilder("OBJECT_END "));
                            case -90:
                                return i(b, new StringBuilder("OBJECT "));
                            case -89:
                                return i(b, new StringBuilder("LOCAL_TIME "));
                            case -88:
                                return i(b, new StringBuilder("LOCAL_DATETIME "));
                            case -87:
                                return i(b, new StringBuilder("LOCAL_DATE "));
                            case -86:
                                return i(b, new StringBuilder("TIMESTAMP_WITH_TIMEZONE "));
                            case -85:
                                return i(b, new StringBuilder("TIMESTAMP_MILLIS "));
                            case -84:
                                return i(b, new StringBuilder("TIMESTAMP_SECONDS "));
                            case -83:
                                return i(b, new StringBuilder("TIMESTAMP_MINUTES "));
                            case -82:
                                return i(b, new StringBuilder("TIMESTAMP "));
                            case -81:
                                return i(b, new StringBuilder("NULL "));
                            case -80:
                                return i(b, new StringBuilder("FALSE "));
                            case -79:
                                return i(b, new StringBuilder("TRUE "));
                            case -78:
                            case -77:
                            case -76:
                            case -75:
                                return i(b, new StringBuilder("DOUBLE "));
                            case -74:
                            case -73:
                                return i(b, new StringBuilder("FLOAT "));
                            case -72:
                            case -71:
                                return i(b, new StringBuilder("DECIMAL "));
                            case -70:
                            case -69:
                                return i(b, new StringBuilder("BIGINT "));
                            case -68:
                                return i(b, new StringBuilder("INT16 "));
                            case -67:
                                return i(b, new StringBuilder("INT8 "));
                            case -66:
                            case -65:
                                return i(b, new StringBuilder("INT64 "));
                            default:
                                switch (b) {
                                    case 122:
                                        return i(b, new StringBuilder("STR_UTF8 "));
                                    case 123:
                                        return i(b, new StringBuilder("STR_UTF16 "));
                                    case 124:
                                        return i(b, new StringBuilder("STR_UTF16LE "));
                                    case 125:
                                        return i(b, new StringBuilder("STR_UTF16BE "));
                                    default:
                                        // These ranges are disjoint, so their order does not
                                        // matter. Taken with the cases above, -16 to 72 all read
                                        // INT32 and -66 to -17 all read INT64.
                                        if (b >= -108 && b <= -92) {
                                            return i(b, new StringBuilder("ARRAY "));
                                        }
                                        if (b >= 73 && b <= 121) {
                                            return i(b, new StringBuilder("STR_ASCII "));
                                        }
                                        if (b >= -16 && b <= 47) {
                                            return i(b, new StringBuilder("INT32 "));
                                        }
                                        if (b >= 48 && b <= 63) {
                                            return i(b, new StringBuilder("INT32 "));
                                        }
                                        if (b >= 64 && b <= 71) {
                                            return i(b, new StringBuilder("INT32 "));
                                        }
                                        if (b >= -40 && b <= -17) {
                                            return i(b, new StringBuilder("INT64 "));
                                        }
                                        if (b >= -56 && b <= -41) {
                                            return i(b, new StringBuilder("INT64 "));
                                        }
                                        if (b >= -64 && b <= -57) {
                                            return i(b, new StringBuilder("INT64 "));
                                        }
                                        return Integer.toString(b);
                                }
                        }
                }
            }
            return i(b, new StringBuilder("SYMBOL "));
        }
        return i(b, new StringBuilder("INT32 "));
    }

    /**
     * State 0 throws NullPointerException and 1 detaches the view from its parent. States 2 to 4
     * set VISIBLE, GONE and INVISIBLE, and other values do nothing. The numbering matches E.
     */
    public static final void a(int state, View view) {
        if (state == 0) {
            throw null;
        }
        int index = state - 1;
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        return;
                    }
                    // The log line is written only when l0_2.F(2) returns true. The visibility
                    // change happens either way.
                    if (l0_2.F(2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                    }
                    view.setVisibility(View.INVISIBLE);
                    return;
                }
                if (l0_2.F(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
                return;
            }
            if (l0_2.F(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
            }
            view.setVisibility(View.VISIBLE);
            return;
        }
        // A view with no parent is left as it is.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            if (l0_2.F(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
            }
            viewGroup.removeView(view);
        }
    }

    /**
     * Maps View.VISIBLE (0), INVISIBLE (4) and GONE (8) to states 2, 4 and 3. Any other value
     * throws.
     */
    public static int b(int visibility) {
        if (visibility != 0) {
            if (visibility != 4) {
                if (visibility == 8) {
                    return 3;
                }
                // For example, 1 gives the message "Unknown visibility 1".
                throw new IllegalArgumentException(k("Unknown visibility ", visibility));
            }
            return 4;
        }
        return 2;
    }

    public static int c(View view) {
        // A view that is VISIBLE but fully transparent counts as INVISIBLE (4).
        if (view.getAlpha() == 0.0F && view.getVisibility() == 0) {
            return 4;
        }
        return b(view.getVisibility());
    }

    public static int d(int first, int second, int third) {
        // Bit 128 is always set, so d(1, 2, 4) gives 135.
        return first | second | third | 0 | 128;
    }

    /**
     * Values 4 and 5 give true and 1 to 3 give false. Anything else throws NullPointerException.
     */
    public static boolean e(int value) {
        if (value == 1) {
            return false;
        }
        if (value == 2) {
            return false;
        }
        if (value != 3) {
            if (value == 4) {
                return true;
            }
            if (value == 5) {
                return true;
            }
            throw null;
        }
        return false;
    }

    /**
     * Returns value minus one for 1 to 5, so f(5) is 4. Other values throw NullPointerException.
     */
    public static long f(int value) {
        if (value == 1) {
            return 0L;
        }
        if (value != 2) {
            if (value != 3) {
                if (value != 4) {
                    if (value == 5) {
                        return 4L;
                    }
                    throw null;
                }
                return 3L;
            }
            return 2L;
        }
        return 1L;
    }

    /**
     * g(10, 2, 3, 5) = (10 - 2) * 3 + 5 = 29. Int overflow wraps without error.
     */
    public static int g(int value, int offset, int factor, int base) {
        return ((value - offset) * factor) + base;
    }

    /**
     * Arithmetic wraps on overflow, so the result can be negative.
     */
    public static int h(String str, int addend, int factor) {
        return (str.hashCode() + addend) * factor;
    }

    /**
     * J builds its labels with this, so "NULL " becomes "NULL -81".
     */
    public static String i(int value, StringBuilder sb) {
        sb.append(Integer.toString(value));
        return sb.toString();
    }

    /**
     * Appends Class.toString(), so a String gives "class java.lang.String". A null obj throws
     * NullPointerException.
     */
    public static String j(Object obj, StringBuilder sb) {
        sb.append(obj.getClass());
        return sb.toString();
    }

    /**
     * new StringBuilder(str) throws NullPointerException for a null str, as do l, m, n, o, p, t
     * and v. s and u append instead and give "null".
     */
    public static String k(String str, int value) {
        return new StringBuilder(str).append(value).toString();
    }

    public static String m(String str, long value) {
        return new StringBuilder(str).append(value).toString();
    }

    public static String n(String str, Uri uri) {
        return new StringBuilder(str).append(uri).toString();
    }

    public static String o(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }

    public static String p(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    public static StringBuilder t(String str, int value, String str2) {
        return new StringBuilder(str).append(value).append(str2);
    }

    public static StringBuilder u(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    /**
     * The first value comes before the map, while each later value precedes its key. So w(1, map,
     * "a", 2, "b", 3, "c", 4, "d") puts a=1, b=2, c=3, d=4.
     */
    public static void w(int value1, HashMap hashMap, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        // Values are boxed to Integer, and a repeated key keeps the last value put.
        hashMap.put(key1, value1);
        hashMap.put(key2, value2);
        hashMap.put(key3, value3);
        hashMap.put(key4, value4);
    }

    /**
     * Only null passes, and any non-null value throws ClassCastException.
     */
    public static void x(Parcelable parcelable) {
        if (parcelable != null) {
            throw new ClassCastException();
        }
    }

    public static void z(String str, int value, String str2) {
        // The message str + value is the second argument, and str2 goes first.
        n_2.g(str2, new StringBuilder(str).append(value).toString());
    }
}
