/*
 * Dumps Maps, Lists and Strings as indented NestedText and reads text back through Parser, with
 * per-class conversion hooks on both sides. Builder setters write straight into the enclosing
 * instance that build() returns. dump passes every value through plain, then write and entry
 * recurse, adding options.indentAmount() spaces per nested Map, List or multi-line String. Reading
 * keeps the parsed tree in a Reader whose as() calls deserialize.
 */
package org.calvevo.nestedtext;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reads and writes NestedText with its own dump options, serializers and deserializers. */
public final class NestedText implements DeserializationContext {

    private DumpOptions options = new DumpOptions("\n", 4);
    /**
     * Each stored wrapper casts to its registered type before calling the given serializer, so one
     * map can hold serializers of different types.
     */
    private final Map<Class<?>, Serializer<Object>> serializers = new HashMap<>();
    private final Map<Class<?>, Deserializer<?>> deserializers = new HashMap<>();

    private NestedText() {}

    /** A builder with {@code new DumpOptions("\n", 4)} and nothing registered. */
    public static Builder builder() {
        return new NestedText().new Builder();
    }

    /** Dumps Strings, Maps, Lists and objects of exactly a registered class; others throw IllegalArgumentException. */
    public String dump(Object obj) {
        return write(new StringBuilder(), "", plain(obj)).toString();
    }

    public Reader from(String content) {
        return new Reader(new Parser(content).parse());
    }

    public Reader from(Path path) throws IOException {
        return from(Files.readString(path));
    }

    public Reader from(byte[] data) {
        return from(new String(data, StandardCharsets.UTF_8));
    }

    @Override
    public <T> T deserialize(Object data, Class<T> type) {
        // The lookup matches exactly type, not its supertypes; with no deserializer the raw parsed
        // value passes through, and cast throws ClassCastException if it is not a type, e.g.
        // as(Integer.class) on a String; null data casts to null.
        return type.cast(deserializers.getOrDefault(type, (raw, context) -> raw).deserialize(data, this));
    }

    private Object plain(Object value) {
        // The lookup is by exact class, so a subclass of a registered class gets no serializer and
        // reaches write unchanged.
        return serializers.getOrDefault(value.getClass(), object -> object).serialize(value);
    }

    private StringBuilder write(StringBuilder out, String indent, Object value) {
        if (value instanceof Map<?, ?> map) {
            // Keys are turned into text by string concatenation and never pass through plain; only
            // values do.
            map.forEach((key, item) -> entry(out, indent, key + ":", plain(item)));
        } else if (value instanceof List<?> list) {
            list.forEach(item -> entry(out, indent, "-", plain(item)));
        } else if (value instanceof String text) {
            // The -1 limit keeps trailing empty lines, so "e\n" splits into "e" and "" and dumps
            // as "> e" followed by a bare ">".
            List.of(text.split("\r\n|\r|\n", -1)).forEach(line -> entry(out, indent, ">", line));
        } else {
            throw new IllegalArgumentException("Cannot dump " + value.getClass().getName());
        }
        return out;
    }

    private void entry(StringBuilder out, String indent, String marker, Object value) {
        out.append(indent).append(marker);
        // Only a String without line breaks stays on the marker line; an empty one leaves the
        // marker alone, as in "c:".
        if (value instanceof String text && !text.matches("(?s).*[\r\n].*")) {
            out.append(text.isEmpty() ? "" : " " + text).append(options.eol());
        } else {
            // Maps, Lists and multi-line Strings continue on the following lines, one indent step
            // deeper.
            write(out.append(options.eol()), indent + " ".repeat(options.indentAmount()), value);
        }
    }

    /** Parsed data. */
    public final class Reader {

        private final Object data;

        private Reader(Object data) {
            this.data = data;
        }

        public <T> T as(Class<T> type) {
            return deserialize(data, type);
        }
    }

    /** Sets up a new instance. */
    public final class Builder {

        public Builder dumpOptions(DumpOptions dumpOptions) {
            options = dumpOptions;
            return this;
        }

        public <T> Builder registerSerializer(Class<T> type, Serializer<T> serializer) {
            serializers.put(type, object -> serializer.serialize(type.cast(object)));
            return this;
        }

        public <T> Builder registerDeserializer(Class<T> type, Deserializer<T> deserializer) {
            deserializers.put(type, deserializer);
            return this;
        }

        public NestedText build() {
            return NestedText.this;
        }
    }
}
