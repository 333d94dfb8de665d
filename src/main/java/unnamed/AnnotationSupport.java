/*
 * Adds to JavaAnnotationOwner a static lookup that finds one of the owner's annotations by its
 * fully qualified name.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AnnotationSupport extends JavaAnnotationOwner {
    final class AnnotationOwnerKt {
        @Nullable
        public static JavaAnnotation findAnnotation(@NotNull AnnotationSupport owner, @NotNull FqName fqName) {
            JavaAnnotation found;
            Intrinsics.checkParameterIsNotNull(owner, "this");
            Intrinsics.checkParameterIsNotNull(fqName, "fqName");
            Iterator<JavaAnnotation> iterator = owner.getAnnotations().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                JavaAnnotation annotation = iterator.next();
                ClassId classId = annotation.getClassId();
                FqName name = null;
                if (classId != null) {
                    name = classId.asSingleFqName();
                }
                if (Intrinsics.areEqual(name, fqName)) {
                    found = annotation;
                    break;
                }
            }
            return found;
        }
    }
}
