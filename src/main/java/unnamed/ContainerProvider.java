/*
 * A Kotlin KClassifier that can also supply a KDeclarationContainer through getContainer.
 */
package unnamed;

import kotlin.reflect.KClassifier;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;

/**
 * 容器提供者
 */
public interface ContainerProvider extends KClassifier {

    @NotNull
    KDeclarationContainer getContainer();
}
