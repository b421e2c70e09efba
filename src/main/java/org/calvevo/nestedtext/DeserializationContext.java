package org.calvevo.nestedtext;

/** Lets a {@link Deserializer} convert nested data with the deserializer of exactly its type, or by a cast. */
public interface DeserializationContext {

    <T> T deserialize(Object data, Class<T> type);
}
