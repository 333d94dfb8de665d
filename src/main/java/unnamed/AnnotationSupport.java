package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AnnotationSupport extends CodeElement {
    final class AnnotationOwnerKt {
        @Nullable
        public static AnnotationElement findAnnotation(@NotNull AnnotationSupport owner, @NotNull FqName fqName) {
            AnnotationElement found;
            Preconditions.checkParameterIsNotNull(owner, "this");
            Preconditions.checkParameterIsNotNull(fqName, "fqName");
            Iterator<AnnotationElement> iterator = owner.getAnnotations().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                AnnotationElement annotation = iterator.next();
                ClassRef classRef = annotation.getClassRef();
                Object name = null;
                if (classRef != null) {
                    name = classRef.toFqName();
                }
                if (Preconditions.areEqual(name, fqName)) {
                    found = annotation;
                    break;
                }
            }
            return found;
        }
    }
}
