/*
 * Holds a Kotlin binary version number plus a strict flag, and checks whether it can be used with
 * version 1.5.1. Strict versions must be at least 1.5.1. Non-strict versions must share its major
 * number and may be at most one minor version ahead of it.
 */
package unnamed;

import java.util.Arrays;

import kotlin.jvm.JvmField;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion;

import org.jetbrains.annotations.NotNull;

/**
 * Version number with a compatibility check against {@link #VERSION_1_5_1}.
 */
public final class SemVer extends BinaryVersion {

    @NotNull public static final Companion Companion = new Companion();

    @JvmField @NotNull public static final SemVer VERSION_1_5_1 = new SemVer(1, 5, 1);
    @JvmField @NotNull public static final SemVer EMPTY = new SemVer();

    public final boolean strict;

    public SemVer(@NotNull int... numbers) {
        this(numbers, false);
    }

    public SemVer(@NotNull int[] versionArray, boolean strict) {
        // The array is copied, so later changes to the caller's array do not change this version.
        super(Arrays.copyOf(versionArray, versionArray.length));
        this.strict = strict;
    }

    /** Checks if this version is compatible with {@link #VERSION_1_5_1}. */
    public boolean isCompatible() {
        boolean result = false;
        // Version 1.0 is always rejected, even in strict mode.
        if (getMajor() == 1 && getMinor() == 0) {
            result = false;
        } else if (this.strict) {
            result = this.isAtLeast(SemVer.VERSION_1_5_1);
        } else if (this.getMajor() == SemVer.VERSION_1_5_1.getMajor()
                && this.getMinor() <= SemVer.VERSION_1_5_1.getMinor() + 1) {
            // Allow one iteration on the minor version.
            result = true;
        }
        return result;
    }

    /** companion object */
    public static final class Companion {
        public Companion() {
        }
    }
}
