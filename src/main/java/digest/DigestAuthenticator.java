/*
 * Builds the Authorization header for HTTP Digest. The constructor copies the parsed challenges
 * and orders them by the comparator. getAuthorization answers the first one with the credentials
 * object if set, else with the username and password fields. Each call with qop draws a new client
 * nonce and raises the instance's nonce count, so the count runs on across every call made on this
 * instance.
 */
package digest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Answers the first supported Digest challenge (RFC 2617, MD5, qop "auth" when offered). It
 * signs POST requests, the only method the sideload uploader sends with it.
 */
public final class DigestAuthenticator {
    /** Challenges with qop first: they protect against replay. */
    public static final Comparator<DigestChallenge> challengeComparator =
            (a, b) -> Boolean.compare(b.qop.contains("auth"), a.qop.contains("auth"));

    public final List<DigestChallenge> challenges;
    public DigestCredentials credentials;
    public String username;
    public String password;
    private int nonceCount;

    public DigestAuthenticator(List<DigestChallenge> challenges) {
        // The list is copied before sorting, so the caller's list keeps its order; List.sort is
        // stable, so challenges that tie keep their header order.
        this.challenges = new ArrayList<>(challenges);
        this.challenges.sort(challengeComparator);
    }

    /** The Authorization header value for a POST of body to path. */
    public String getAuthorization(byte[] body, String path) throws DigestException {
        if (challenges.isEmpty()) {
            throw new DigestException("No supported digest challenge");
        }
        DigestChallenge challenge = challenges.get(0);
        // credentials, when set, wins over the username and password fields for both values.
        String user = credentials != null ? credentials.username : username;
        String pass = credentials != null ? credentials.password : password;
        // HA1 is MD5(user:realm:password) and HA2 is MD5(POST:path); the method is fixed, so the
        // result only fits a POST to path.
        String ha1 = md5(user + ":" + challenge.realm + ":" + pass);
        String ha2 = md5("POST:" + path);
        StringBuilder header = new StringBuilder("Digest username=\"" + user + "\", realm=\"" + challenge.realm
                + "\", nonce=\"" + challenge.nonce + "\", uri=\"" + path + "\"");
        if (challenge.qop.contains("auth")) {
            // nc is the count in eight lower-case hex digits: the first call gives 00000001, the
            // sixteenth 00000010.
            String nc = String.format("%08x", ++nonceCount);
            // Eight random bytes become a 16-character hex cnonce.
            byte[] random = new byte[8];
            new SecureRandom().nextBytes(random);
            String cnonce = hex(random);
            header.append(", qop=auth, nc=").append(nc).append(", cnonce=\"").append(cnonce).append("\", response=\"")
                    .append(md5(ha1 + ":" + challenge.nonce + ":" + nc + ":" + cnonce + ":auth:" + ha2)).append("\"");
        } else {
            // Without qop the shorter form MD5(HA1:nonce:HA2) is used, with no nc or cnonce.
            header.append(", response=\"").append(md5(ha1 + ":" + challenge.nonce + ":" + ha2)).append("\"");
        }
        // algorithm and opaque are echoed back only when the challenge carried them.
        if (challenge.algorithm != null) {
            header.append(", algorithm=").append(challenge.algorithm);
        }
        if (challenge.opaque != null) {
            header.append(", opaque=\"").append(challenge.opaque).append("\"");
        }
        return header.toString();
    }

    private static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers of md5 don't declare it.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // %02x on a byte prints its unsigned value in two digits: -1 becomes ff and 10 becomes
            // 0a, so a 16-byte MD5 digest gives 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
