/*
 * Holds the fields of one Digest challenge as parsed from a WWW-Authenticate value. Its qop set is
 * what DigestAuthenticator's comparator and DigestCredentials.isSupported test for "auth".
 */
package digest;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

/** One parsed Digest challenge (RFC 2617). */
public final class DigestChallenge {
    /** A challenge text of the Digest scheme starts so. */
    public static final Pattern schemePattern = Pattern.compile("digest\\s", Pattern.CASE_INSENSITIVE);

    public final String realm;
    public final String nonce;
    public final String opaque;
    public final String algorithm;
    public final Set<String> qop;
    public final boolean stale;

    public DigestChallenge(String realm, String nonce, String opaque, String algorithm, Set<String> qop, boolean stale) {
        this.realm = realm;
        this.nonce = nonce;
        this.opaque = opaque;
        this.algorithm = algorithm;
        this.qop = qop;
        this.stale = stale;
    }

    /** The comma-separated qop options, lower case; empty when there is no qop. */
    public static Set<String> parseQop(String qop) {
        // A LinkedHashSet keeps first-seen order and drops repeats: "auth, Auth-Int, auth" gives
        // [auth, auth-int]; blank entries such as those from ",," are skipped.
        Set<String> options = new LinkedHashSet<>();
        if (qop != null) {
            for (String option : qop.split(",")) {
                if (!option.trim().isEmpty()) {
                    options.add(option.trim().toLowerCase());
                }
            }
        }
        return options;
    }
}
