/*
 * Feeds stroke JSON in the Lottie format through ShapeStrokeParser and checks the ShapeStroke it
 * builds, plus the dash flag it sets on the composition. The parse helper opens the outer object,
 * lets the parser consume the fields, then closes the object. A parser that reads too far or too
 * little therefore fails at endObject.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShapeStrokeParserTest {

    private static ShapeStroke parse(String json, LottieComposition composition) throws IOException {
        JsonReader reader = JsonReader.of(new Buffer().writeUtf8(json));
        reader.beginObject();
        ShapeStroke stroke = ShapeStrokeParser.parse(reader, composition);
        reader.endObject();
        return stroke;
    }

    @Test
    public void strokeWithOneDashDoublesIt() throws IOException {
        LottieComposition composition = new LottieComposition();
        ShapeStroke stroke = parse("{\"nm\":\"Stroke 1\",\"c\":{\"a\":0,\"k\":[1,0,0,1]},"
                + "\"o\":{\"a\":0,\"k\":80},\"w\":{\"a\":0,\"k\":4},\"lc\":2,\"lj\":3,\"ml\":4.5,"
                + "\"bm\":0,\"hd\":true,\"d\":[{\"n\":\"d\",\"nm\":\"dash\",\"v\":{\"a\":0,\"k\":6}},"
                + "{\"n\":\"o\",\"nm\":\"offset\",\"v\":{\"a\":0,\"k\":2}}]}", composition);

        assertEquals("Stroke 1", stroke.getName());
        // The color keyframe [1,0,0,1] is red, green, blue and alpha in the range 0..1, which
        // gives ARGB 0xFFFF0000.
        assertEquals(0xFFFF0000, (int) stroke.getColor().getKeyframes().get(0).startValue);
        assertEquals(80, (int) stroke.getOpacity().getKeyframes().get(0).startValue);
        assertEquals(4f, stroke.getWidth().getKeyframes().get(0).startValue, 0f);
        // lc and lj are 1-based: lc 2 is ROUND and lj 3 is BEVEL. The second test shows that 1
        // means BUTT and MITER.
        assertSame(ShapeStroke.LineCapType.ROUND, stroke.getCapType());
        assertSame(ShapeStroke.LineJoinType.BEVEL, stroke.getJoinType());
        assertEquals(4.5f, stroke.getMiterLimit(), 0f);
        assertTrue(stroke.isHidden());
        // A single d entry is added twice as one shared object, so the dash and the gap are both
        // 6. The o entry becomes the offset and is not part of the pattern.
        assertEquals(2, stroke.getLineDashPattern().size());
        assertSame(stroke.getLineDashPattern().get(0), stroke.getLineDashPattern().get(1));
        assertEquals(6f, stroke.getLineDashPattern().get(0).getKeyframes().get(0).startValue, 0f);
        assertEquals(2f, stroke.getDashOffset().getKeyframes().get(0).startValue, 0f);
        // Parsing a dash entry marks the composition as having a dash pattern.
        assertTrue(composition.hasDashPattern());
    }

    @Test
    public void strokeWithoutDashes() throws IOException {
        LottieComposition composition = new LottieComposition();
        ShapeStroke stroke = parse("{\"nm\":\"Plain\",\"w\":{\"a\":0,\"k\":1},\"lc\":1,\"lj\":1}", composition);

        assertSame(ShapeStroke.LineCapType.BUTT, stroke.getCapType());
        assertSame(ShapeStroke.LineJoinType.MITER, stroke.getJoinType());
        assertFalse(stroke.isHidden());
        // With no d array, the pattern is empty, the offset is null and the composition flag stays
        // false. When hd is absent, the stroke is not hidden.
        assertTrue(stroke.getLineDashPattern().isEmpty());
        assertNull(stroke.getDashOffset());
        assertFalse(composition.hasDashPattern());
    }
}
