package unnamed;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Java 注解数组的工具方法
 */
public final class AnnotationUtils {

    /**
     * 将Java注解数组转换为AnnotationWrapper对象的列表
     */
    @NotNull
    public static final List<AnnotationWrapper> toAnnotationList(@NotNull Annotation[] annotations) {
        Preconditions.checkNotNullParameter(annotations, "<this>");
        ArrayList<AnnotationWrapper> list = new ArrayList<>(annotations.length);

        for (Annotation annotation : annotations) {
            list.add(new AnnotationWrapper(annotation));
        }

        return list;
    }

    /**
     * 按全限定名查找注解，找不到时返回 null
     */
    @Nullable
    public static final AnnotationWrapper findAnnotation(@NotNull Annotation[] annotations, @NotNull FqName fqName) {
        Preconditions.checkNotNullParameter(annotations, "<this>");
        Preconditions.checkNotNullParameter(fqName, "fqName");
        int index = 0;
        int length = annotations.length;
        Object found = null;

        while (true) {
            if (index < length) {
                Annotation annotation = annotations[index];
                if (!Preconditions.areEqual(ReflectClassUtilKt.oO0oo(ReflectionUtils.toKotlinClass(ReflectionUtils.javaAnnotationType(annotation))).o0OO000(), fqName)) {
                    ++index;
                    continue;
                }

                found = annotation;
            }

            if (found != null) {
                return new AnnotationWrapper((Annotation) found);
            } else {
                return null;
            }
        }
    }

    public AnnotationUtils() {
    }
}
