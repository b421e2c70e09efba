package org.calvevo.nestedtext;

/**
 * Represents the different types of tokens produced during lexical analysis.
 * <p>
 * These tokens correspond to the structural elements of the NestedText format.
 */
enum TokenType {
    /**
     * List item marker: '-' at line start (followed by space or end of line)
     */
    DASH,

    /**
     * Multiline string marker: '>' at line start
     */
    GREATER,

    /**
     * Inline key-value: key followed by ':' on same line
     */
    KEY,

    /**
     * String content: inline values or multiline string content (after '>')
     */
    STRING,

    /**
     * Increased indentation level
     */
    INDENT,

    /**
     * Decreased indentation level
     */
    DEDENT,

    /**
     * Logical newline representing end of a line
     */
    NEWLINE,

    /**
     * End of file
     */
    EOF
}
