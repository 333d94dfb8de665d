/*
 * Annotation argument that also exposes a non-null JavaAnnotation through getSource.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument;

import org.jetbrains.annotations.NotNull;

public interface SourceOwner extends JavaAnnotationArgument {
    @NotNull
    JavaAnnotation getSource();
}
