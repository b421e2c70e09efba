package org.calvevo.nestedtext;

/**
 * Immutable configuration for serialization behavior.
 * @param eol The string to use for line endings
 * @param indentAmount The number of spaces to use for each level of indentation
 */
public record DumpOptions(String eol, int indentAmount) {}
