/*
 * Rebuilds Parcelable objects from a Parcel for 30 different types, choosing among them by an
 * integer fixed at construction. createFromParcel and newArray switch on that same integer, so
 * each creator instance consistently produces one type and arrays of that type. Most cases hand
 * the Parcel to the type's own constructor. Case 1 instead parses a platform MediaDescription and
 * converts it into a MediaDescriptionCompat, moving a media URI carried in the extras Bundle back
 * into its own field.
 */
package android.support.v4.media;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.h_2;
import androidx.appcompat.widget.v0_2;
import androidx.fragment.app.i0_2;
import androidx.fragment.app.m0_2;
import androidx.fragment.app.p0_2;

import c1.i1_2;
import c1.r;
import c1.s_2;
import c1.u0_2;

import m6.l_2;

import o1.t_2;
import o1.u_2;

import p0.k_2;

// One creator shared by several Parcelable types; the field type selects which type is built.
public final class MergedParcelableCreator implements Parcelable.Creator {
    /**
     * Values 0 to 28 select a specific type; any other value, including negatives, falls through
     * to the default case in both switches.
     */
    public final int type;

    public MergedParcelableCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Each case must read values in the same order the matching type wrote them, or later
        // reads get misaligned data.
        switch (this.type) {
            case 0:
                return new MediaBrowserCompat$MediaItem(parcel);
            case 1:
                // Read once up front and used further down to decide whether the platform object
                // can supply the media URI itself.
                int sdkInt = Build.VERSION.SDK_INT;
                Object createFromParcel = MediaDescription.CREATOR.createFromParcel(parcel);
                // A null platform description gives a null result, not an empty compat object.
                if (createFromParcel == null) {
                    return null;
                }
                // The builder's slots hold the values read from the platform description until
                // they are passed, in order, to the MediaDescriptionCompat constructor below.
                e_2 builder = new e_2(0);
                MediaDescription mediaDescription = (MediaDescription) createFromParcel;
                builder.a = b_2.g(mediaDescription);
                builder.b = b_2.i(mediaDescription);
                builder.c = b_2.h(mediaDescription);
                builder.d_2 = b_2.c(mediaDescription);
                builder.e = b_2.e(mediaDescription);
                builder.f = b_2.f(mediaDescription);
                Bundle extras = b_2.d(mediaDescription);
                if (extras != null) {
                    extras = y7.a_2.y(extras);
                }
                Uri uri = null;
                // A null extras Bundle leaves uri null, so the Bundle-cleanup branch is skipped.
                if (extras != null) {
                    uri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                }
                if (uri != null) {
                    // When the Bundle holds exactly the URI and the flag (size 2), nothing else
                    // was in it, so extras becomes null. Otherwise both keys are removed and the
                    // rest is kept. For example, {MEDIA_URI, NULL_BUNDLE_FLAG} becomes null, and
                    // {MEDIA_URI, "k"} becomes {"k"}.
                    if (!extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") || extras.size() != 2) {
                        extras.remove("android.support.v4.media.description.MEDIA_URI");
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                    } else {
                        extras = null;
                    }
                }
                builder.h = extras;
                // A URI found in the extras takes priority. Without one, API 23 and later read it
                // from the platform object; on older releases this code leaves slot g unset.
                if (uri != null) {
                    builder.g = uri;
                } else if (sdkInt >= Build.VERSION_CODES.M) {
                    builder.g = MediaDescriptionApi23.getMediaUri(mediaDescription);
                }
                // The casts fix each slot's expected type: a is a String, b to d are
                // CharSequences, e is a Bitmap, f and g are Uris, and h is the Bundle.
                MediaDescriptionCompat mediaDescriptionCompat = new MediaDescriptionCompat((String) builder.a, (CharSequence) builder.b, (CharSequence) builder.c, (CharSequence) builder.d_2, (Bitmap) builder.e, (Uri) builder.f, (Bundle) builder.h, (Uri) builder.g);
                // Keeps a reference to the platform instance this compat object was built from.
                mediaDescriptionCompat.i = mediaDescription;
                return mediaDescriptionCompat;
            case 2:
                return new MediaMetadataCompat(parcel);
            case 3:
                // The int is read before the float, matching the argument order.
                return new RatingCompat(parcel.readInt(), parcel.readFloat());
            case 4:
                return new a.e_2(parcel);
            case 5:
                return new androidx.activity.result.a_2(parcel);
            case 6:
                l_2.l(parcel, "inParcel");
                // Each parcelable is read with its own class's loader. The IntentSender is read
                // first and passed through a check, while the Intent that follows may be null. Two
                // ints come last.
                Object readParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                l_2.i(readParcelable);
                return new h_2((IntentSender) readParcelable, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            case 7:
                return new v0_2(parcel);
            case 8:
                return new k_2(parcel);
            case 9:
                return new androidx.fragment.app.b_2(parcel);
            case 10:
                return new i0_2(parcel);
            case 11:
                return new m0_2(parcel);
            case 12:
                return new p0_2(parcel);
            case 13:
                return new s_2(parcel);
            case 14:
                return new r(parcel);
            case 15:
                return new u0_2(parcel);
            case 16:
                return new i1_2(parcel);
            case 17:
                return new g1.a_2(parcel);
            case 18:
                return new g1.b_2(parcel);
            case 19:
                return new g1.c_2(parcel);
            case 20:
                return new u_2(parcel);
            case 21:
                return new t_2(parcel);
            case 22:
                // getClass() on a null string throws NullPointerException, so a missing string
                // fails here. Arguments are evaluated left to right after this line, so the parcel
                // order is string, then int.
                String readString = parcel.readString();
                readString.getClass();
                return new h2.a_2(parcel.readInt(), readString);
            case 23:
                return new i2.a_2(parcel);
            case 24:
                return new j2.a_2(parcel);
            case 25:
                return new j2.b_2(parcel);
            case 26:
                return new k2.b_2(parcel);
            case 27:
                return new k2.c_2(parcel);
            case 28:
                return new l2.a_2(parcel);
            // Covers type 29 and any other value outside 0 to 28.
            default:
                return new l2.b_2(parcel);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Must map each type to the same class that createFromParcel builds, or arrays of the
        // wrong component type reach the caller.
        switch (this.type) {
            case 0:
                return new MediaBrowserCompat$MediaItem[size];
            case 1:
                return new MediaDescriptionCompat[size];
            case 2:
                return new MediaMetadataCompat[size];
            case 3:
                return new RatingCompat[size];
            case 4:
                return new a.e_2[size];
            case 5:
                return new androidx.activity.result.a_2[size];
            case 6:
                return new h_2[size];
            case 7:
                return new v0_2[size];
            case 8:
                return new k_2[size];
            case 9:
                return new androidx.fragment.app.b_2[size];
            case 10:
                return new i0_2[size];
            case 11:
                return new m0_2[size];
            case 12:
                return new p0_2[size];
            case 13:
                return new s_2[size];
            case 14:
                return new r[size];
            case 15:
                return new u0_2[size];
            case 16:
                return new i1_2[size];
            case 17:
                return new g1.a_2[size];
            case 18:
                return new g1.b_2[size];
            case 19:
                return new g1.c_2[size];
            case 20:
                return new u_2[size];
            case 21:
                return new t_2[size];
            case 22:
                return new h2.a_2[size];
            case 23:
                return new i2.a_2[size];
            case 24:
                return new j2.a_2[size];
            case 25:
                return new j2.b_2[size];
            case 26:
                return new k2.b_2[size];
            case 27:
                return new k2.c_2[size];
            case 28:
                return new l2.a_2[size];
            default:
                return new l2.b_2[size];
        }
    }
}
