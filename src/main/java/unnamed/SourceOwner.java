package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SourceOwner extends AnnotationArgument {
    @NotNull
    AnnotationElement getSource();
}
