/*
 * Reads one Lottie shape-stroke object from JSON into a ShapeStroke. Each known key is matched by
 * its index in strokeKeys, and animatable values are handed to ContentParsers. The optional d
 * array is split into a dash offset and a dash pattern. The reader must already be inside the
 * object; parse reads its fields but does not close it.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeStrokeParser {

    /**
     * Index order here is the case number in the switch in parse, so reordering keys means
     * renumbering the cases.
     */
    public static JsonReader.Options strokeKeys = JsonReader.Options.of("nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");
    public static final JsonReader.Options DASH_PROPERTY_KEYS = JsonReader.Options.of("n", "v");

    public static ShapeStroke parse(JsonReader reader, LottieComposition composition) throws IOException {
        // Keys absent from the JSON leave these at null, 0, false or an empty list in the result.
        String name = null;
        AnimatableFloatValue width = null;
        AnimatableIntegerValue opacity = null;
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;
        float miterLimit = 0f;
        AnimatableColorValue color = null;
        boolean hidden = false;
        AnimatableFloatValue offset = null;
        List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();

        while (reader.hasNext()) {
            switch (reader.selectName(strokeKeys)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    color = ContentParsers.parseColor(reader, composition);
                    break;
                case 2:
                    width = ContentParsers.parseFloat(reader, composition);
                    break;
                case 3:
                    opacity = ContentParsers.parseInteger(reader, composition);
                    break;
                case 4:
                    // Cap and join codes are 1-based: code 1 selects the first enum constant, and
                    // a code of 0 or one past the last constant throws
                    // ArrayIndexOutOfBoundsException.
                    capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case 5:
                    joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case 6:
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 7:
                    hidden = reader.nextBoolean();
                    break;
                case 8:
                    // Each element is an object whose n names its role and whose v holds an
                    // animatable length; other keys are skipped.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        String n = null;
                        AnimatableFloatValue val = null;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            switch (reader.selectName(DASH_PROPERTY_KEYS)) {
                                case 0:
                                    n = reader.nextString();
                                    break;
                                case 1:
                                    val = ContentParsers.parseFloat(reader, composition);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // An element without n makes this string switch throw
                        // NullPointerException; names other than o, d and g are ignored.
                        switch (n) {
                            case "o":
                                offset = val;
                                break;
                            case "d":
                            case "g":
                                // The composition is flagged whenever a dash or gap entry appears.
                                composition.setHasDashPattern(true);
                                lineDashPattern.add(val);
                                break;
                        }
                    }
                    reader.endArray();
                    if (lineDashPattern.size() == 1) {
                        // If there is only 1 value then it is assumed to be equal parts on and off.
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    // Unknown value.
                    reader.skipValue();
            }
        }
        // Every collected value, defaults included, goes straight to the ShapeStroke constructor.
        return new ShapeStroke(name, offset, lineDashPattern, color, opacity, width, capType, joinType, miterLimit, hidden);
    }
}
