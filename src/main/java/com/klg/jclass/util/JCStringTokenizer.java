package com.klg.jclass.util;

/**
 * Splits a string into tokens at a delimiter given with each call, so one string can be split at
 * different characters as it is read. A backslash escapes the character after it: an escaped
 * delimiter does not end a token. When strip_esc is true (the default) the escaping backslashes
 * are removed from the returned tokens; when false the tokens keep the text exactly as written.
 * <p>
 * Empty tokens between two delimiters are returned as "", but a delimiter at the very end does
 * not start another token: "a,,b" gives "a", "" and "b"; "a," gives only "a".
 */
public class JCStringTokenizer {

    /** The escape character. */
    public static final char ESCAPE = '\\';

    /** Whether escaping backslashes are removed from the tokens. */
    public boolean strip_esc = true;

    protected String string;
    protected int position = 0;

    public JCStringTokenizer(String s) {
        // A null string is treated as empty, so it has no tokens.
        string = (s == null) ? "" : s;
    }

    /**
     * @return true if nextToken would return a token
     */
    public boolean hasMoreTokens() {
        // No token is left once position reaches the end. This is why a trailing delimiter gives
        // no last empty token: in "a,", position is 2 after reading "a".
        return position < string.length();
    }

    /**
     * Returns the text from the current position up to the next unescaped delimiter and moves
     * past that delimiter.
     * @return the token, or null when there are no more tokens
     */
    public String nextToken(char delim) {
        if (!hasMoreTokens()) {
            return null;
        }
        StringBuffer token = new StringBuffer();
        // The delimiter is consumed with the token, so the next call starts just past it.
        position = scan(position, delim, token);
        return token.toString();
    }

    /**
     * Counts the tokens left from the current position when split at delim, without moving.
     */
    public int countTokens(char delim) {
        int count = 0;
        int pos = position;
        while (pos < string.length()) {
            // This is the same scan as nextToken without collecting text, so the count equals the
            // number of nextToken calls before null is returned.
            pos = scan(pos, delim, null);
            count++;
        }
        return count;
    }

    /**
     * @return the index in the string of the next character to read, which is just past the
     * delimiter of the last token returned (or the string's length at the end)
     */
    public int getPosition() {
        return position;
    }

    /**
     * Reads one token from pos, appending it to token when token is not null.
     * @return the position after the token's delimiter
     */
    private int scan(int pos, char delim, StringBuffer token) {
        int n = string.length();
        while (pos < n) {
            char c = string.charAt(pos);
            // A backslash as the last character has nothing to escape and is kept as an ordinary
            // character.
            if (c == ESCAPE && pos + 1 < n) {
                if (token != null) {
                    // With strip_esc false the backslash is kept as well, so "a\,b" stays "a\,b"
                    // and can be split again later.
                    if (!strip_esc) {
                        token.append(c);
                    }
                    token.append(string.charAt(pos + 1));
                }
                pos += 2;
            } else if (c == delim) {
                // For "a,,b", a scan starting at index 2 returns 3 with an empty token.
                return pos + 1;
            } else {
                if (token != null) {
                    token.append(c);
                }
                pos++;
            }
        }
        // This is reached when no delimiter follows, so the last token runs to the end of the
        // string.
        return n;
    }
}
