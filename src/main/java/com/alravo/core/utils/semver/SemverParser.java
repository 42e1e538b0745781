/*
 * Parses a version string into a Semver by consuming it from left to right: major, then optional
 * minor and patch, then optional pre-release and build. Each stage runs its regex against the
 * string left by the previous stage and, on a match, cuts the consumed text off the front, so the
 * stages must run in this order. Absent minor or patch become "0", and absent pre-release or build
 * become empty lists. Input that fails a check throws IllegalArgumentException instead of giving a
 * partial result.
 */
package com.alravo.core.utils.semver;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatcherMatchResult;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import s8.j_2;

public final class SemverParser {
    // The remaining unparsed part of the version is carried in "rest" after each step.
    public static final Semver parse(String version) {
        Intrinsics.checkNotNullParameter(version, "version");
        // Validation
        Pattern pattern = Pattern.compile("^([0-9A-Za-z\\-\\.\\+]+)$");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
        Matcher matcher = pattern.matcher(version);
        Intrinsics.checkNotNullExpressionValue(matcher, "nativePattern.matcher(input)");
        MatcherMatchResult matcher2 = !matcher.find(0) ? null : new MatcherMatchResult(matcher, version);
        // The pattern is anchored at both ends, so any match covers the whole string; a space or
        // an underscore, or the empty string (the + needs one character), is rejected here.
        if (!(matcher2 != null && matcher2.getValue().length() == version.length())) {
            throw new IllegalArgumentException(
                    "Invalid character in version (" + version + ")");
        }
        // Major
        Pattern pattern2 = Pattern.compile("[0-9]+");
        Intrinsics.checkNotNullExpressionValue(pattern2, "compile(pattern)");
        Matcher matcher3 = pattern2.matcher(version);
        Intrinsics.checkNotNullExpressionValue(matcher3, "nativePattern.matcher(input)");
        // Finds the first run of digits anywhere in the input, not only at its start, and uses it
        // as the major.
        MatcherMatchResult matcher4 = !matcher3.find(0) ? null : new MatcherMatchResult(matcher3, version);
        String rest = version;
        String major = null;
        if (matcher4 != null) {
            int previousIndex = matcher4.getRange().getFirst() - 1;
            Character orNull = previousIndex >= 0 && previousIndex <= j_2.t0(version)
                    ? version.charAt(previousIndex)
                    : null;
            // A digit run directly preceded by '-' counts as negative: for "-3.1" the run starts
            // at index 1, index 0 holds '-', so this throws.
            if (orNull != null && orNull.charValue() == '-') {
                throw new IllegalArgumentException(
                        "Major cannot be negative .("
                                + version
                                + ")");
            }
            int majorEnd = matcher4.getRange().getLast() + 1;
            // From here on, "rest" holds the unconsumed remainder. For example, "1.2.3-rc+b"
            // leaves ".2.3-rc+b".
            rest = version.substring(majorEnd);
            Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
            major = matcher4.getValue();
        }
        // Only reached when the input has no digit at all, such as "abc".
        if (major == null) {
            throw new IllegalArgumentException("No major in version (" + version + ")");
        }
        // Minor
        Pattern pattern3 = Pattern.compile("(?<=^\\.)[0-9]+");
        Intrinsics.checkNotNullExpressionValue(pattern3, "compile(pattern)");
        Matcher matcher5 = pattern3.matcher(rest);
        Intrinsics.checkNotNullExpressionValue(matcher5, "nativePattern.matcher(input)");
        MatcherMatchResult matcher6 = !matcher5.find(0) ? null : new MatcherMatchResult(matcher5, rest);
        String minor = "0";
        if (matcher6 != null) {
            int minorEnd = matcher6.getRange().getLast() + 1;
            rest = rest.substring(minorEnd);
            Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
            minor = matcher6.getValue();
        }
        // Patch
        Matcher matcher7 = pattern3.matcher(rest);
        Intrinsics.checkNotNullExpressionValue(matcher7, "nativePattern.matcher(input)");
        MatcherMatchResult matcher8 = !matcher7.find(0) ? null : new MatcherMatchResult(matcher7, rest);
        String patch = "0";
        if (matcher8 != null) {
            int patchEnd = matcher8.getRange().getLast() + 1;
            rest = rest.substring(patchEnd);
            Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
            patch = matcher8.getValue();
        }
        // PreRelease
        Pattern pattern4 = Pattern.compile("(?<=^\\-)([0-9A-Za-z\\-\\.]+)");
        Intrinsics.checkNotNullExpressionValue(pattern4, "compile(pattern)");
        Matcher matcher9 = pattern4.matcher(rest);
        Intrinsics.checkNotNullExpressionValue(matcher9, "nativePattern.matcher(input)");
        MatcherMatchResult matcher10 = !matcher9.find(0) ? null : new MatcherMatchResult(matcher9, rest);
        List preReleaseParts = null;
        if (matcher10 != null) {
            int preReleaseEnd = matcher10.getRange().getLast() + 1;
            rest = rest.substring(preReleaseEnd);
            Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
            String preRelease = matcher10.getValue();
            preReleaseParts = j_2.L0(preRelease, new String[]{"."});
        }
        // Semver gets an empty list, not null, when there is no pre-release.
        if (preReleaseParts == null) {
            preReleaseParts = EmptyList.INSTANCE;
        }
        // Build
        Pattern pattern5 = Pattern.compile("(?<=^\\+)([0-9A-Za-z\\-\\.]+)");
        Intrinsics.checkNotNullExpressionValue(pattern5, "compile(pattern)");
        Matcher matcher11 = pattern5.matcher(rest);
        Intrinsics.checkNotNullExpressionValue(matcher11, "nativePattern.matcher(input)");
        MatcherMatchResult matcher12 = !matcher11.find(0) ? null : new MatcherMatchResult(matcher11, rest);
        List buildParts = null;
        if (matcher12 != null) {
            int buildEnd = matcher12.getRange().getLast() + 1;
            rest = rest.substring(buildEnd);
            Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
            String build = matcher12.getValue();
            buildParts = j_2.L0(build, new String[]{"."});
        }
        if (buildParts == null) {
            buildParts = EmptyList.INSTANCE;
        }
        if (!(rest.length() == 0)) {
            throw new IllegalArgumentException("Invalid version (" + version + ")");
        }
        return new Semver(major, minor, patch, preReleaseParts, buildParts);
    }
}
