/*
 * Holds a list of protobuf version requirements taken from a requirement table and looks them up
 * by index, with a Kotlin-style Companion for construction. Companion.create returns the shared
 * EMPTY instance when the table has no entries. Otherwise it wraps the table's list directly.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VersionRequirements {

    @NotNull
    public final List<ProtoBuf.VersionRequirement> requirements;
    /**
     * Shared instance backed by Kotlin's empty list; getEmpty and create hand out this same
     * object.
     */
    @NotNull
    public static final VersionRequirements EMPTY = new VersionRequirements(CollectionsKt.emptyList());
    @NotNull
    public static final VersionRequirements.Companion Companion = new VersionRequirements.Companion(null);

    public VersionRequirements(List<ProtoBuf.VersionRequirement> requirements) {
        this.requirements = requirements;
    }

    /**
     * The marker argument is ignored; Companion.create passes null.
     */
    public VersionRequirements(List requirements, DefaultConstructorMarker marker) {
        this(requirements);
    }

    /**
     * getOrNull returns null for an id outside 0..size-1 instead of throwing.
     */
    @Nullable
    public final ProtoBuf.VersionRequirement getRequirement(int id) {
        return CollectionsKt.getOrNull(this.requirements, id);
    }

    public static final VersionRequirements getEmpty() {
        return EMPTY;
    }

    public static final class Companion {
        @NotNull
        public final VersionRequirements getEmpty() {
            return VersionRequirements.getEmpty();
        }

        @NotNull
        public final VersionRequirements create(@NotNull ProtoBuf.VersionRequirementTable table) {
            // Throws when table is null.
            Intrinsics.checkParameterIsNotNull(table, "table");
            // A zero count short-circuits, so every empty table maps to the one EMPTY instance.
            if (table.getRequirementCount() == 0) {
                return getEmpty();
            }
            List<ProtoBuf.VersionRequirement> requirementList = table.getRequirementList();
            Intrinsics.checkExpressionValueIsNotNull(requirementList, "table.requirementList");
            return new VersionRequirements(requirementList, null);
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
