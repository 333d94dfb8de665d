/*
 * Builds ad containers through the static Companion instance, whose createContainer wraps the
 * given context and parent ViewGroup in a new AdContainerView and returns it as an AdContainer.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

/** A {@link AdContainer} factory. */
public final class AdContainerFactory {

    @NotNull
    public static final Companion Companion = new Companion();

    /** companion object */
    public static final class Companion {
        /** Creates a {@link AdContainer} instance. */
        @NotNull
        public final AdContainer createContainer(@NotNull Context context, @NotNull ViewGroup container) {
            return new AdContainerView(context, container);
        }

        public Companion() {
        }
    }
}
