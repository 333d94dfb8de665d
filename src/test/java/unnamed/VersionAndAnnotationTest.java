/*
 * Checks three parts of the Kotlin reflection support. These are SemVer's compatibility test,
 * building VersionRequirements from a protobuf table, and finding Java annotations by fully
 * qualified name, both directly and through an annotation owner. It also checks the Charsets
 * constants by encoded length, and that a DelegatingWrapper prints its delegate.
 */
package unnamed;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class VersionAndAnnotationTest {

    @Deprecated
    static final class Marked {
    }

    @Test
    public void semVerCompatibilityAgainst151() {
        // Together these cases pin the accepted range around 1.5.1: 1.5.1 and 1.6.9 pass, while
        // 1.0.3, 1.5.0, 1.7.0 and 2.0.0 fail.
        assertFalse(new SemVer(1, 0, 3).isCompatible());
        assertTrue(new SemVer(new int[]{1, 5, 1}, true).isCompatible());
        assertFalse(new SemVer(new int[]{1, 5, 0}, true).isCompatible());
        assertTrue(new SemVer(1, 6, 9).isCompatible());
        assertFalse(new SemVer(1, 7, 0).isCompatible());
        assertFalse(new SemVer(2, 0, 0).isCompatible());
    }

    @Test
    public void versionRequirementsFromATable() throws Exception {
        // A table with no entries gives the shared EMPTY object, not a new one.
        assertSame(VersionRequirements.EMPTY,
                VersionRequirements.Companion.create(ProtoBuf.VersionRequirementTable.getDefaultInstance()));

        // two requirements: version 5 and version 7 (field 1 of the table, field 1 of each entry)
        byte[] bytes = {0x0A, 0x02, 0x08, 0x05, 0x0A, 0x02, 0x08, 0x07};
        ProtoBuf.VersionRequirementTable table = ProtoBuf.VersionRequirementTable.PARSER
                .parseFrom(new ByteArrayInputStream(bytes), ExtensionRegistryLite.getEmptyRegistry());
        VersionRequirements requirements = VersionRequirements.Companion.create(table);
        assertEquals(5, requirements.getRequirement(0).getVersion());
        assertEquals(7, requirements.getRequirement(1).getVersion());
        // An index past the last entry gives null instead of throwing.
        assertNull(requirements.getRequirement(2));
    }

    @Test
    public void annotationsFoundByFqName() {
        Annotation[] annotations = Marked.class.getAnnotations();
        List<ReflectJavaAnnotation> list = AnnotationUtils.toAnnotationList(annotations);
        // There is one wrapper per annotation, holding the very same annotation object.
        assertEquals(1, list.size());
        assertSame(annotations[0], list.get(0).getAnnotation());

        FqName deprecated = new FqName("java.lang.Deprecated");
        FqName missing = new FqName("java.lang.FunctionalInterface");
        // Lookup by FqName finds the @Deprecated wrapper, and a name that no annotation carries
        // gives null.
        assertSame(annotations[0], AnnotationUtils.findAnnotation(annotations, deprecated).getAnnotation());
        assertNull(AnnotationUtils.findAnnotation(annotations, missing));

        AnnotationSupport owner = new AnnotationSupport() {
            @Override
            public Collection<JavaAnnotation> getAnnotations() {
                return new ArrayList<>(AnnotationUtils.toAnnotationList(annotations));
            }

            @Override
            public boolean isDeprecatedInJavaDoc() {
                return false;
            }

            @Override
            public JavaAnnotation findAnnotation(FqName fqName) {
                // Routes the lookup to the shared helper in AnnotationOwnerKt, with this object as
                // the owner.
                return AnnotationSupport.AnnotationOwnerKt.findAnnotation(this, fqName);
            }
        };
        // getAnnotations calls toAnnotationList anew each time, so the found wrapper is compared
        // by equality, not identity.
        assertEquals(list.get(0), owner.findAnnotation(deprecated));
        assertNull(owner.findAnnotation(missing));
    }

    @Test
    public void charsetsEncodeAndWrapperPrintsItsDelegate() {
        // é takes two bytes in UTF-8 and one in ISO-8859-1, which shows that each constant is the
        // charset it names.
        assertEquals(2, "é".getBytes(Charsets.UTF_8).length);
        assertEquals(1, "é".getBytes(Charsets.ISO_8859_1).length);

        DelegatingWrapper wrapper = new DelegatingWrapper() {
            @Override
            public Object delegate() {
                return List.of("a", "b");
            }
        };
        // The wrapper's toString gives the delegate's own string form.
        assertEquals("[a, b]", wrapper.toString());
    }
}
