/*
 * Exercises reading from a file, bytes and a string, dumping parsed data back to identical text,
 * registered serializers and deserializers, and the line numbers in parse errors.
 */
package org.calvevo.nestedtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class NestedTextTest {

    record Point(int x) {}

    @Test
    public void readsAndDumps() throws Exception {
        // The non-ASCII value checks UTF-8 decoding, and the empty > line makes the list item
        // "e\n".
        String text = "a: \u00e9\nb:\n    -\n        > e\n        >\nc:\n";
        Object data = NestedTexts.from(Files.writeString(Files.createTempFile("", ""), text)).as(Map.class);
        assertEquals(Map.of("a", "\u00e9", "b", List.of("e\n"), "c", ""), data);
        assertEquals(data, NestedTexts.from(text.getBytes("UTF-8")).as(Object.class));
        // The text comes back identical because parsed maps keep their source order.
        assertEquals(text, NestedTexts.dump(data));
        assertEquals(null, NestedTexts.from("# c").as(Object.class));
    }

    @Test
    public void convertsRegisteredTypes() {
        var nestedText = NestedText.builder().dumpOptions(new DumpOptions("\r\n", 2))
            .registerSerializer(Point.class, point -> "" + point.x())
            .registerDeserializer(Integer.class, (data, context) -> Integer.valueOf((String) data))
            .registerDeserializer(Point.class, (data, context) -> new Point(context.deserialize(data, Integer.class)))
            .build();
        // Each Point becomes "3" and is written with the configured "\r\n" line end and two-space
        // indent.
        assertEquals("-\r\n  - 3\r\n", nestedText.dump(List.of(List.of(new Point(3)))));
        // The Point deserializer hands the String "3" to the Integer one through the context.
        assertEquals(new Point(3), nestedText.from("> 3").as(Point.class));
    }

    @Test
    public void rejectsMalformedTextAndUnknownTypes() {
        for (String line : List.of(" c: 1", "  c", "    c: 1", "  - c")) {
            assertTrue(assertThrows(IllegalArgumentException.class, () -> NestedTexts.from("a:\n  b: 1\n" + line)).getMessage().contains("Line 3"));
        }
        assertThrows(IllegalArgumentException.class, () -> NestedTexts.dump(1));
    }
}
