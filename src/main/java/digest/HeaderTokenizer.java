/*
 * Walks one challenge string with a single cursor that only moves forward. A caller alternates
 * consume calls with skipWhitespace in the order the grammar needs, and reads lastMatch() after
 * each. A failed consume throws TokenException with the cursor's position and the whole text.
 * Quoted strings keep their escapes until unquote removes them.
 */
package digest;

/** Reads a challenge left to right; each consume call leaves what it read in lastMatch(). */
public final class HeaderTokenizer {
    private final String text;
    private int position;
    /**
     * Starts empty and keeps its previous value when a consume throws.
     */
    private String lastMatch = "";

    public HeaderTokenizer(String text) {
        this.text = text;
    }

    public String lastMatch() {
        return lastMatch;
    }

    public boolean hasMore() {
        return position < text.length();
    }

    /** The literal, in any letter case. */
    public void consumeLiteral(String literal) throws TokenException {
        // regionMatches with ignoreCase true compares without letter case, and returns false
        // rather than throwing when the literal runs past the end.
        if (!text.regionMatches(true, position, literal, 0, literal.length())) {
            throw new TokenException("Expected " + literal, this);
        }
        lastMatch = text.substring(position, position + literal.length());
        position += literal.length();
    }

    public void skipWhitespace() {
        int start = position;
        while (hasMore() && Character.isWhitespace(text.charAt(position))) {
            position++;
        }
        // Never throws; with no whitespace ahead, lastMatch becomes empty.
        lastMatch = text.substring(start, position);
    }

    /** An HTTP token: any visible character except separators. */
    public void consumeToken() throws TokenException {
        int start = position;
        // Stops at a space, control character or separator: in realm="x" the token is realm,
        // ending at the =.
        while (hasMore() && text.charAt(position) > ' ' && "()<>@,;:\\\"/[]?={}".indexOf(text.charAt(position)) < 0) {
            position++;
        }
        if (start == position) {
            throw new TokenException("Expected token", this);
        }
        lastMatch = text.substring(start, position);
    }

    /** A quoted string; lastMatch() is its unquoted content. */
    public void consumeQuotedString() throws TokenException {
        readQuoted();
        lastMatch = unquote(lastMatch);
    }

    /** A token, or a quoted string left with its quotes in lastMatch(). */
    public void consumeTokenOrQuotedString() throws TokenException {
        // The next character decides: "a b" with its quotes is read whole, while auth followed by
        // a comma gives auth.
        if (hasMore() && text.charAt(position) == '"') {
            readQuoted();
        } else {
            consumeToken();
        }
    }

    private void readQuoted() throws TokenException {
        int start = position;
        if (!hasMore() || text.charAt(position) != '"') {
            throw new TokenException("Expected quoted string", this);
        }
        position++;
        while (hasMore() && text.charAt(position) != '"') {
            // A backslash skips the next character too, so an escaped quote doesn't end the
            // string; if that jump runs past the end, hasMore fails and the string counts as
            // unterminated.
            position += text.charAt(position) == '\\' ? 2 : 1;
        }
        if (!hasMore()) {
            throw new TokenException("Unterminated quoted string", this);
        }
        position++;
        lastMatch = text.substring(start, position);
    }

    public static String unquote(String quoted) {
        // Needs at least the two quote characters, which readQuoted guarantees. It drops the first
        // and last character and removes each backslash before another character, so a quoted a\"b
        // becomes a"b.
        return quoted.substring(1, quoted.length() - 1).replaceAll("\\\\(.)", "$1");
    }

    public static final class TokenException extends Exception {
        public TokenException(String message, HeaderTokenizer tokenizer) {
            super(message + " at " + tokenizer.position + " in: " + tokenizer.text);
        }
    }
}
