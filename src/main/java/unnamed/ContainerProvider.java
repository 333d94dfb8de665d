package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 容器提供者
 */
public interface ContainerProvider extends KotlinClassifier {

    @NotNull
    ContainerScope getContainer();
}
