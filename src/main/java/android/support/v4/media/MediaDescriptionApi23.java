/*
 * Static helpers for the media URI of a platform MediaDescription: the getter reads it directly,
 * and the setter passes the builder and URI on to another helper.
 */
package android.support.v4.media;

import android.media.MediaDescription;
import android.net.Uri;

public abstract class MediaDescriptionApi23 {
    public static Uri getMediaUri(MediaDescription mediaDescription) {
        return mediaDescription.getMediaUri();
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        a0.b_2.m(builder, uri);
    }
}
