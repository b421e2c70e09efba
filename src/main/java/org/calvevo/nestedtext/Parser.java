/*
 * Turns NestedText into a token list in the constructor, then parse() walks that list recursively
 * into Strings, Lists and Maps. The constructor keeps open indentation columns on a stack,
 * emitting one INDENT per deeper line and one DEDENT per level left, so parse only sees balanced
 * blocks. Both share the token list; parse reads it through position, and each nested call
 * consumes its block up to the matching DEDENT.
 */
package org.calvevo.nestedtext;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/** Splits NestedText into {@link TokenType} tokens and builds Strings, Lists and Maps. */
class Parser {

    // indentation, "- ", "> " or "key: " (the space may end the line), then the text
    private static final Pattern LINE = Pattern.compile("( *)(?:([->])|(.*?):)(?: |$)(.*)");

    private record Token(TokenType type, String text, int line) {}

    private final List<Token> tokens = new ArrayList<>();
    private int number;
    private int position;

    Parser(String content) {
        // Stack of open indentation columns, seeded with column 0 for the top level.
        var levels = new ArrayDeque<>(List.of(0));
        for (String line : content.split("\r\n|\r|\n")) {
            // Counted before skipping, so blank and comment lines still advance the line numbers
            // reported in errors.
            number++;
            if (line.matches("\\s*(#.*)?")) {
                continue;
            }
            var form = LINE.matcher(line);
            if (!form.matches()) {
                throw error(number, "unknown line form");
            }
            int column = form.group(1).length();
            if (column > levels.peek()) {
                levels.push(column);
                add(TokenType.INDENT, null);
            }
            // Pops every deeper level; e.g. with columns 0, 2 and 4 open, a line at column 0
            // yields two DEDENTs.
            for (; column < levels.peek(); levels.pop()) {
                add(TokenType.DEDENT, null);
            }
            if (column != levels.peek()) {
                // E.g. with columns 0 and 2 open, a line at column 1 pops 2 and then mismatches 0.
                throw error(number, "dedent to an unused column");
            }
            // Only key lines capture group 3, so DASH and GREATER tokens carry null text.
            add(form.group(3) != null ? TokenType.KEY : form.group(2).equals("-") ? TokenType.DASH : TokenType.GREATER, form.group(3));
            if (!form.group(4).isEmpty()) {
                add(TokenType.STRING, form.group(4));
            }
            add(TokenType.NEWLINE, null);
        }
        // Closes the remaining levels; the loop stops once it pops the base column 0.
        while (levels.pop() > 0) {
            add(TokenType.DEDENT, null);
        }
        add(TokenType.EOF, null);
    }

    Object parse() {
        TokenType kind = peek();
        List<Object> list = new ArrayList<>();
        Map<String, Object> map = new LinkedHashMap<>();
        // A block ends at the first token of another kind; EOF as the first kind means a document
        // with no content lines.
        while (peek() == kind && kind != TokenType.INDENT && kind != TokenType.EOF) {
            String key = tokens.get(position++).text();
            // A marker with no text on its line gets "", the only value that may open a nested
            // block below it.
            Object value = peek() == TokenType.STRING ? tokens.get(position++).text() : "";
            position++;
            // A GREATER line or one with inline text never opens a block, so an INDENT after it
            // ends the loop and fails below as unexpected indentation.
            if (peek() == TokenType.INDENT && value.equals("") && kind != TokenType.GREATER) {
                position++;
                value = parse();
                // Skips the DEDENT that closes the nested block.
                position++;
            }
            if (kind == TokenType.KEY) {
                map.put(key, value);
            } else {
                list.add(value);
            }
        }
        TokenType next = peek();
        if (next != TokenType.DEDENT && next != TokenType.EOF) {
            throw error(tokens.get(position).line(), next == TokenType.INDENT ? "unexpected indentation" : "lines of different kinds");
        }
        // Lines from > markers are joined with "\n"; a document with no content lines gives null.
        return kind == TokenType.KEY ? map : kind == TokenType.DASH ? list
            : kind == TokenType.EOF ? null : String.join("\n", list.toArray(new String[0]));
    }

    private TokenType peek() {
        return tokens.get(position).type();
    }

    private void add(TokenType type, String text) {
        tokens.add(new Token(type, text, number));
    }

    private static IllegalArgumentException error(int line, String message) {
        return new IllegalArgumentException("Line " + line + ": " + message);
    }
}
