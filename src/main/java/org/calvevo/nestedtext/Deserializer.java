package org.calvevo.nestedtext;

/**
 * Interface for custom type deserializers in NestedText.
 * <p>
 * Deserializers convert raw data structures (Lists, Maps, Strings) into
 * strongly-typed Java objects.
 *
 * @param <T> The target type to deserialize to
 */
@FunctionalInterface
public interface Deserializer<T> {

    /**
     * Deserializes raw data into a strongly-typed Java object.
     * <p>
     * The input data will be one of:
     * <ul>
     *   <li>{@code String} - for string values</li>
     *   <li>{@code Map<String, Object>} - for objects</li>
     *   <li>{@code List<Object>} - for lists/arrays</li>
     * </ul>
     *
     * @param data    The raw data to deserialize (String, Map, or List)
     * @param context Context providing helper methods for type-safe deserialization
     * @return The deserialized object of type T
     */
    T deserialize(Object data, DeserializationContext context);
}
