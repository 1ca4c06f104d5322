/*
 * Being an IOException, it is checked and travels through the same paths as network failures.
 */
package digest;

import java.io.IOException;

/** A digest challenge the uploader cannot answer. */
public class DigestException extends IOException {
    public DigestException(String message) {
        super(message);
    }

    public DigestException(String message, Throwable cause) {
        super(message, cause);
    }
}
