package org.calvevo.nestedtext;

import java.io.IOException;
import java.nio.file.Path;

/**
 * A static, convenience facade for default NestedText operations.
 * <p>
 * This allows library users to parse and dump data without needing to
 * instantiate the {@link NestedText} class manually.
 */
public class NestedTexts {

    // A single, internal instance pre-configured with defaults
    private static final NestedText DEFAULT_INSTANCE =
        NestedText.builder().build();

    private NestedTexts() {
        // Prevent instantiation
    }

    /**
     * Dumps a Java object to a NestedText formatted String using default settings.
     *
     * @param obj The object to serialize
     * @return The NestedText string representation
     */
    public static String dump(Object obj) {
        // Every method here delegates to the one shared instance built with the builder's defaults
        // when the class loads, so callers wanting other options must build their own NestedText.
        return DEFAULT_INSTANCE.dump(obj);
    }

    /**
     * Entry point to parse data from a String.
     *
     * @param content The NestedText string content
     * @return A Reader for parsing the content
     */
    public static NestedText.Reader from(String content) {
        return DEFAULT_INSTANCE.from(content);
    }

    /**
     * Entry point to parse data from a file.
     *
     * @param path The path to the file
     * @return A Reader for parsing the content
     * @throws IOException If the file cannot be read
     */
    public static NestedText.Reader from(Path path) throws IOException {
        // Nothing is caught here; an IOException from reading the file reaches the caller
        // unchanged.
        return DEFAULT_INSTANCE.from(path);
    }

    /**
     * Entry point to parse data from a byte array.
     *
     * @param data The byte array containing NestedText content
     * @return A Reader for parsing the content
     */
    public static NestedText.Reader from(byte[] data) {
        return DEFAULT_INSTANCE.from(data);
    }
}
