/*
 * Resolves a reference string against a base URI and provides query-string, origin and
 * Range-header helpers. resolve calls parseUriParts on both strings and splices a prefix of base
 * onto the reference, chosen by which parts the reference has. It then calls normalizePath to drop
 * dot segments from the merged path.
 */
package com.alravo.core.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class UriUtils {
    public static Uri resolve(String base, String reference) {
        String result;
        StringBuilder sb = new StringBuilder();
        if (base == null) {
            base = "";
        }
        if (reference == null) {
            reference = "";
        }
        int[] refParts = parseUriParts(reference);
        if (refParts[0] != -1) {
            // The reference has a scheme, so it is already absolute
            sb.append(reference);
            result = normalizePath(sb, refParts[1], refParts[2]);
        } else {
            int[] baseParts = parseUriParts(base);
            if (refParts[3] == 0) {
                sb.append(base, 0, baseParts[3]).append(reference);
                result = sb.toString();
            } else if (refParts[2] != 0) {
                if (refParts[1] != 0) {
                    result = normalizePath(
                            sb.append(base, 0, baseParts[0] + 1)
                                    .append(reference), refParts[1] + baseParts[0] + 1, refParts[2] + baseParts[0] + 1);
                } else if (reference.charAt(refParts[1]) == '/') {
                    sb.append(base, 0, baseParts[1]).append(reference);
                    result = normalizePath(sb, baseParts[1], refParts[2] + baseParts[1]);
                } else {
                    if (baseParts[0] + 2 >= baseParts[1] || baseParts[1] != baseParts[2]) {
                        int lastSlash = base.lastIndexOf('/', baseParts[2] - 1);
                        int pathEnd = lastSlash == -1 ? baseParts[1] : lastSlash + 1;
                        result = normalizePath(sb.append(base, 0, pathEnd).append(reference), baseParts[1], pathEnd + refParts[2]);
                    } else {
                        sb.append(base, 0, baseParts[1]).append('/').append(reference);
                        result = normalizePath(sb, baseParts[1], baseParts[1] + refParts[2] + 1);
                    }
                }
            } else {
                sb.append(base, 0, baseParts[2]).append(reference);
                result = sb.toString();
            }
        }
        return Uri.parse(result);
    }
    public static String buildQueryString(Map<String, List<String>> map) {
        if (map == null || map.size() == 0) {
            return null;
        }

        Iterator<String> iterator = map.keySet().iterator();
        StringBuilder sb = new StringBuilder();

        while (iterator.hasNext()) {
            String key = iterator.next();
            // Only the first value in each key's list is used, and keys are not encoded.
            String value = map.get(key).get(0);

            if (!TextUtils.isEmpty(value)) {
                try {
                    // URLEncoder turns spaces into +, so {a=[x y]} yields a=x+y; pairs follow the
                    // map's key order.
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException ignored) {
                }
            }

            sb.append("&").append(key).append("=").append(value);
        }

        if (sb.length() <= 1) {
            return null;
        }

        return sb.substring(1);
    }
    public static URL getOrigin(URL url) throws MalformedURLException {
        String protocol = url.getProtocol();
        String host = url.getHost();
        int port = url.getPort();

        String origin = String.format("%s://%s", protocol, host);
        if (port >= 0) {
            origin = String.format(Locale.ROOT, "%s:%d", origin, port);
        }

        return new URL(origin);
    }
    // Returns the indices of the scheme colon, path start, query start and fragment start.
    public static int[] parseUriParts(String uri) {
        // Empty input gives a scheme of -1 and zeros elsewhere, which resolve reads as having no
        // scheme and a fragment at 0.
        int[] parts = new int[4];
        if (TextUtils.isEmpty(uri)) {
            parts[0] = -1;
            return parts;
        }
        int length = uri.length();
        int fragmentStart = uri.indexOf('#');
        if (fragmentStart == -1) {
            fragmentStart = length;
        }
        int queryStart = uri.indexOf('?');
        if (queryStart == -1 || queryStart > fragmentStart) {
            queryStart = fragmentStart;
        }
        int firstSlash = uri.indexOf('/');
        if (firstSlash == -1 || firstSlash > queryStart) {
            firstSlash = queryStart;
        }
        int schemeColon = uri.indexOf(':');
        if (schemeColon > firstSlash) {
            schemeColon = -1;
        }
        int authorityStart = schemeColon + 2;
        int pathStart;
        boolean hasAuthority = authorityStart < queryStart && uri.charAt(schemeColon + 1) == '/' && uri.charAt(authorityStart) == '/';
        if (hasAuthority) {
            pathStart = uri.indexOf('/', schemeColon + 3);
            if (pathStart == -1 || pathStart > queryStart) {
                pathStart = queryStart;
            }
        } else {
            pathStart = schemeColon + 1;
        }
        parts[0] = schemeColon;
        parts[1] = pathStart;
        parts[2] = queryStart;
        parts[3] = fragmentStart;
        return parts;
    }
    // Removes "." and ".." segments from the path between offset and limit.
    public static String normalizePath(StringBuilder sb, int offset, int limit) {
        if (offset >= limit) {
            return sb.toString();
        }
        if (sb.charAt(offset) == '/') {
            offset++;
        }
        int index = offset;
        int segmentStart = index;
        while (index <= limit) {
            int nextSegmentStart;
            if (index == limit) {
                nextSegmentStart = index;
            } else {
                if (sb.charAt(index) != '/') {
                    index++;
                    continue;
                }
                nextSegmentStart = index + 1;
            }
            int secondChar = segmentStart + 1;
            // A . segment is deleted together with its trailing slash, so /a/./b becomes /a/b.
            if (index == secondChar && sb.charAt(segmentStart) == '.') {
                sb.delete(segmentStart, nextSegmentStart);
                // limit shrinks by the deleted length so that the scan still stops at the end of
                // the path.
                limit -= nextSegmentStart - segmentStart;
            } else {
                if (index == segmentStart + 2 && sb.charAt(segmentStart) == '.' && sb.charAt(secondChar) == '.') {
                    // For .. the previous segment goes too; removeFrom never drops below offset,
                    // so a .. at the top is simply removed.
                    index = sb.lastIndexOf("/", segmentStart - 2) + 1;
                    int removeFrom = index > offset ? index : offset;
                    sb.delete(removeFrom, nextSegmentStart);
                    limit -= nextSegmentStart - removeFrom;
                } else {
                    index++;
                }
                segmentStart = index;
            }
            index = segmentStart;
        }
        return sb.toString();
    }
    public static String getRangeHeader(Map<String, String> map) {
        String range = map.get("range");
        if (range == null) {
            range = map.get("Range");
        }
        if (range == null) {
            range = map.get("RANGE");
        }
        // bytes=0- asks for the whole resource and is returned as null, the same as an absent
        // header; only these three spellings of the key are tried.
        if (range != null && range.equals("bytes=0-")) {
            return null;
        }
        return range;
    }
}
