/*
 * Turns raw WWW-Authenticate values into separate challenge strings, each starting with its
 * scheme, for later parsing.
 */
package digest;

import java.util.ArrayList;
import java.util.List;

/** Splits WWW-Authenticate header values into one string per challenge. */
public final class HeaderListParser {
    private HeaderListParser() {
    }

    /**
     * A header value may hold several challenges separated by commas; a new one starts where a
     * comma outside quotes is followed by a scheme name and a parameter ("Basic realm=...").
     */
    public static List<String> splitChallenges(List<String> values) {
        List<String> challenges = new ArrayList<>();
        for (String value : values) {
            int start = 0;
            boolean quoted = false;
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (c == '\\' && quoted) {
                    i++;
                } else if (c == '"') {
                    quoted = !quoted;
                } else if (c == ',' && !quoted && value.substring(i + 1).matches("(?s)\\s*[A-Za-z][\\w-]*\\s+[\\w-]+\\s*=.*")) {
                    challenges.add(value.substring(start, i).trim());
                    start = i + 1;
                }
            }
            // The text after the last split is always added, so an empty value yields one empty
            // string.
            challenges.add(value.substring(start).trim());
        }
        return challenges;
    }
}
