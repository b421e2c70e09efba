package org.calvevo.nestedtext;

/**
 * Interface for custom type serializers in NestedText.
 * <p>
 * Serializers convert Java objects into NestedText-compatible data structures
 * (Strings, Lists, and Maps). This is the reverse operation of {@link Deserializer}.
 *
 * @param <T> The type this serializer handles
 */
@FunctionalInterface
public interface Serializer<T> {

    /**
     * Serializes an object into a NestedText-compatible data structure.
     * <p>
     * The returned object should be one of:
     * <ul>
     *   <li>{@code String} - for scalar values</li>
     *   <li>{@code Map<String, Object>} - for objects/mappings (can contain nested values)</li>
     *   <li>{@code List<Object>} - for lists/arrays (can contain nested values)</li>
     * </ul>
     *
     * @param object The object to serialize
     * @return The serialized representation (String, Map, or List)
     */
    Object serialize(T object);
}
