/*
 * Reads float, color and integer animatable values from a Lottie JSON reader. parseFloat calls the
 * public parser method directly. The other two go through invoke, which looks the method up by
 * name again on every call instead of caching it.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Lottie's AnimatableValueParser, reached from outside its package: parseColor and parseInteger
 * are package-private there, so they are called through reflection.
 */
final class ContentParsers {

    static AnimatableFloatValue parseFloat(JsonReader reader, LottieComposition composition) throws IOException {
        return AnimatableValueParser.parseFloat(reader, composition);
    }

    static AnimatableColorValue parseColor(JsonReader reader, LottieComposition composition) throws IOException {
        return (AnimatableColorValue) invoke("parseColor", reader, composition);
    }

    static AnimatableIntegerValue parseInteger(JsonReader reader, LottieComposition composition) throws IOException {
        return (AnimatableIntegerValue) invoke("parseInteger", reader, composition);
    }

    /**
     * Looks up the static method that takes (JsonReader, LottieComposition), makes it accessible,
     * and calls it with a null receiver because it is static.
     */
    private static Object invoke(String name, JsonReader reader, LottieComposition composition) throws IOException {
        try {
            Method method = AnimatableValueParser.class.getDeclaredMethod(name, JsonReader.class, LottieComposition.class);
            method.setAccessible(true);
            return method.invoke(null, reader, composition);
        } catch (InvocationTargetException e) {
            // Unwrapping the cause lets a parse error reach callers as the same IOException a
            // direct call would throw. Any other exception from the parser becomes an
            // IllegalStateException.
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
