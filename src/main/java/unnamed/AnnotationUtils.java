/*
 * Wraps Java reflection annotations in Kotlin's ReflectJavaAnnotation: either all of them, in
 * order, or the first one whose class has a given fully qualified name.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Java 注解数组的工具方法
 */
public final class AnnotationUtils {

    /**
     * 将Java注解数组转换为ReflectJavaAnnotation对象的列表
     */
    @NotNull
    public static final List<ReflectJavaAnnotation> toAnnotationList(@NotNull Annotation[] annotations) {
        // Throws when the array is null; an empty array yields an empty list, and the list is
        // presized to the array length.
        Intrinsics.checkNotNullParameter(annotations, "<this>");
        ArrayList<ReflectJavaAnnotation> list = new ArrayList<>(annotations.length);

        for (Annotation annotation : annotations) {
            list.add(new ReflectJavaAnnotation(annotation));
        }

        return list;
    }

    /**
     * 按全限定名查找注解，找不到时返回 null
     */
    @Nullable
    public static final ReflectJavaAnnotation findAnnotation(@NotNull Annotation[] annotations, @NotNull FqName fqName) {
        Intrinsics.checkNotNullParameter(annotations, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        int index = 0;
        int length = annotations.length;
        Annotation found = null;

        while (true) {
            if (index < length) {
                Annotation annotation = annotations[index];
                // Compares the fully qualified name derived from the annotation class's ClassId;
                // on a mismatch the scan moves to the next element.
                if (!Intrinsics.areEqual(ReflectClassUtilKt.getClassId(JvmClassMappingKt.getJavaClass(JvmClassMappingKt.getAnnotationClass(annotation))).asSingleFqName(), fqName)) {
                    ++index;
                    continue;
                }

                found = annotation;
            }

            // Reached either on the first match or after every element fails; found stays null in
            // the second case, so null is returned.
            if (found != null) {
                return new ReflectJavaAnnotation(found);
            } else {
                return null;
            }
        }
    }

    public AnnotationUtils() {
    }
}
