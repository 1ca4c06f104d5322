/*
 * Holds the credentials that DigestAuthenticator prefers over its own fields, and decides which
 * challenges can be answered.
 */
package digest;

/** User name and password for a digest answer; cachedHash keeps HA1 until either changes. */
public final class DigestCredentials {
    public String username;
    public String password;
    public String cachedHash;

    /** MD5 without a session, with no qop or with qop "auth". */
    public static boolean isSupported(DigestChallenge challenge) {
        // MD5-sess fails the algorithm test, and a qop of only auth-int fails the second:
        // {auth-int} is rejected, {auth, auth-int} accepted.
        return (challenge.algorithm == null || challenge.algorithm.equalsIgnoreCase("MD5"))
                && (challenge.qop.isEmpty() || challenge.qop.contains("auth"));
    }
}
