/*
 * Sends a file to an HTTP endpoint as a multipart/form-data POST. The URL constructor first sends
 * a probe request, and if it gets 401 it parses the digest challenges from WWW-Authenticate. It
 * then opens a second connection that carries an Authorization header built from fixed
 * credentials. After that it sets the multipart headers and opens the request body stream. Callers
 * then call addSubmitField and addFile to write parts, and finish to write the closing delimiter
 * and read the status. All of these share the boundary, writer, outputStream and connection
 * fields.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import digest.DigestAuthenticator;
import digest.DigestChallenge;
import digest.DigestCredentials;
import digest.DigestException;
import digest.HeaderListParser;
import digest.HeaderTokenizer;

public final class MultipartUploader {
    /**
     * The fields are typed Object and cast at each use. In the URL constructor, writer wraps the
     * same stream that outputStream holds.
     */
    public final Object boundary;
    public Object charset;
    public Object writer;
    public Object outputStream;
    public Object connection;

    // Stores the given views in the same fields the upload uses.
    public MultipartUploader(ConstraintLayout rootLayout, Button button, ImageView imageView, TextView textView,
            TextView secondTextView) {
        this.boundary = rootLayout;
        this.connection = button;
        this.charset = imageView;
        this.outputStream = textView;
        this.writer = secondTextView;
    }

    public MultipartUploader(String requestURL) {
        try {
            // This value appears only in the text part's Content-Type header; the writer below
            // names UTF-8 itself.
            this.charset = "UTF-8";
            StringBuilder sb = new StringBuilder();
            sb.append("===");
            sb.append(System.currentTimeMillis());
            sb.append("===");
            // The boundary is "===" plus the current epoch milliseconds plus "===". For example,
            // 12345 ms gives "===12345===".
            this.boundary = sb.toString();

            URL url = new URL(requestURL);
            // openConnection does not connect. The getResponseCode call that follows sends the
            // probe request.
            this.connection = (HttpURLConnection) url.openConnection();
            ((HttpURLConnection) this.connection).getResponseCode();
            // The first connection is kept here so the code can later tell whether a second one
            // replaced it.
            URLConnection firstConnection = (URLConnection) this.connection;

            // Answer a digest challenge with the developer credentials.
            if (((HttpURLConnection) this.connection).getResponseCode() == 401) {
                URLConnection challengedConnection = (HttpURLConnection) this.connection;
                Comparator comparator = DigestAuthenticator.challengeComparator;
                Map<String, List<String>> headerFields = challengedConnection.getHeaderFields();
                List headerValues;
                // This block first tries an exact-case WWW-Authenticate key, then scans every key
                // ignoring case. If neither matches, headerValues is an empty list, which yields
                // no challenges.
                findHeader: {
                    if (!headerFields.containsKey("WWW-Authenticate")) {
                        Iterator<String> keys = headerFields.keySet().iterator();
                        String key;
                        do {
                            if (!keys.hasNext()) {
                                headerValues = Collections.emptyList();
                                break findHeader;
                            }
                            key = keys.next();
                        } while (!"WWW-Authenticate".equalsIgnoreCase(key));
                        headerValues = HeaderListParser.splitChallenges(headerFields.get(key));
                    } else {
                        headerValues = HeaderListParser.splitChallenges(headerFields.get("WWW-Authenticate"));
                    }
                }

                ArrayList challenges;
                if (headerValues instanceof Collection) {
                    challenges = new ArrayList<>(headerValues.size());
                } else {
                    challenges = new ArrayList<>();
                }
                Iterator values = headerValues.iterator();

                // Each challenge string goes through this loop. Only strings whose start matches
                // schemePattern are parsed; the others are skipped.
                while (true) {
                    boolean hasNext = values.hasNext();
                    // qop is reset on each pass, so one challenge's qop never carries over to the
                    // next.
                    String qop = null;
                    if (!hasNext) {
                        break;
                    }
                    String challengeText = (String) values.next();
                    if (DigestChallenge.schemePattern.matcher(challengeText).lookingAt()) {
                        HeaderTokenizer tokenizer = new HeaderTokenizer(challengeText);
                        DigestChallenge challenge;
                        try {
                            // The scheme name must be followed by at least one whitespace
                            // character. Otherwise a TokenException is thrown, which the catch
                            // below turns into a DigestException.
                            tokenizer.consumeLiteral("digest");
                            tokenizer.skipWhitespace();
                            if (tokenizer.lastMatch().length() == 0) {
                                throw new HeaderTokenizer.TokenException("Expected whitespace", tokenizer);
                            }
                            String realm = null;
                            String nonce = null;
                            String opaque = null;
                            String algorithm = null;
                            boolean stale = false;
                            // Each directive is read as a name, optional whitespace, "=", and a
                            // value. A comma is required only if more input remains. For example,
                            // realm="a", nonce="b" sets realm, then consumes ", ", then sets
                            // nonce.
                            while (tokenizer.hasMore()) {
                                tokenizer.consumeToken();
                                String directive = tokenizer.lastMatch();
                                tokenizer.skipWhitespace();
                                tokenizer.consumeLiteral("=");
                                tokenizer.skipWhitespace();
                                switch (directive) {
                                    case "realm":
                                        tokenizer.consumeQuotedString();
                                        realm = tokenizer.lastMatch();
                                        break;
                                    case "nonce":
                                        tokenizer.consumeQuotedString();
                                        nonce = tokenizer.lastMatch();
                                        break;
                                    case "opaque":
                                        tokenizer.consumeQuotedString();
                                        opaque = tokenizer.lastMatch();
                                        break;
                                    // Here the value may be a token or a quoted string, and a
                                    // quoted value is unquoted before use.
                                    case "algorithm": {
                                        tokenizer.consumeTokenOrQuotedString();
                                        algorithm = tokenizer.lastMatch();
                                        if (algorithm.startsWith("\"")) {
                                            algorithm = HeaderTokenizer.unquote(algorithm);
                                        }
                                        break;
                                    }
                                    case "qop": {
                                        tokenizer.consumeTokenOrQuotedString();
                                        qop = tokenizer.lastMatch();
                                        if (qop.startsWith("\"")) {
                                            qop = HeaderTokenizer.unquote(qop);
                                        }
                                        break;
                                    }
                                    // The domain value is consumed only to move past it and is
                                    // then discarded.
                                    case "domain": {
                                        tokenizer.consumeQuotedString();
                                        tokenizer.lastMatch();
                                        break;
                                    }
                                    case "stale": {
                                        tokenizer.consumeTokenOrQuotedString();
                                        String staleValue = tokenizer.lastMatch();
                                        if (staleValue.startsWith("\"")) {
                                            staleValue = HeaderTokenizer.unquote(staleValue);
                                        }
                                        // Any value other than a case-insensitive "true", such as
                                        // "false" or "yes", leaves stale false.
                                        stale = staleValue.equalsIgnoreCase("true");
                                        break;
                                    }
                                    // An unknown directive still has its value consumed, so
                                    // parsing continues with the next directive.
                                    default: {
                                        tokenizer.consumeTokenOrQuotedString();
                                        break;
                                    }
                                }
                                tokenizer.skipWhitespace();
                                if (tokenizer.hasMore()) {
                                    tokenizer.consumeLiteral(",");
                                    tokenizer.skipWhitespace();
                                }
                            }
                            // A missing realm or nonce throws DigestException. The TokenException
                            // catch does not handle it, so it reaches the outer catch and aborts
                            // the whole constructor, even if other challenges are valid.
                            if (realm == null) {
                                throw new DigestException("Missing directive 'realm' for challenge: " + challengeText);
                            }
                            if (nonce == null) {
                                throw new DigestException("Missing directive 'nonce' for challenge: " + challengeText);
                            }
                            // A session algorithm needs qop. For example, algorithm=MD5-sess with
                            // no qop directive is rejected.
                            if (algorithm != null && algorithm.endsWith("-sess") && qop == null) {
                                throw new DigestException("Session based algorithm (" + algorithm
                                        + ") cannot be used if qop is not set");
                            }
                            challenge = new DigestChallenge(realm, nonce, opaque, algorithm,
                                    DigestChallenge.parseQop(qop), stale);
                        } catch (HeaderTokenizer.TokenException tokenError) {
                            throw new DigestException("Malformed challenge: " + challengeText, tokenError);
                        }
                        // Challenges that DigestCredentials.isSupported rejects are dropped
                        // silently, so the list may end up empty.
                        if (DigestCredentials.isSupported(challenge)) {
                            challenges.add(challenge);
                        }
                    }
                }

                DigestAuthenticator authenticator = new DigestAuthenticator(challenges);
                // The next two blocks set the username and then the password. If the authenticator
                // already holds a credentials object, the values go into that object and its
                // cachedHash is cleared, so a hash built from the old values is not reused.
                // Otherwise they go on the authenticator itself.
                synchronized (authenticator) {
                    DigestCredentials credentials = authenticator.credentials;
                    if (credentials != null) {
                        synchronized (credentials) {
                            credentials.username = "rokudev";
                            credentials.cachedHash = null;
                        }
                    } else {
                        authenticator.username = "rokudev";
                    }
                }

                synchronized (authenticator) {
                    DigestCredentials credentials = authenticator.credentials;
                    if (credentials != null) {
                        synchronized (credentials) {
                            credentials.password = "0000";
                            credentials.cachedHash = null;
                        }
                    } else {
                        authenticator.password = "0000";
                    }
                }

                // A second connection carries the Authorization header only if there are
                // credentials or at least one supported challenge.
                if (authenticator.credentials != null || !authenticator.challenges.isEmpty()) {
                    // The probe connection already has its response, so the authorized request
                    // needs a fresh connection.
                    this.connection = (HttpURLConnection) url.openConnection();
                    String path = ((HttpURLConnection) this.connection).getURL().getPath();
                    String authorization;
                    synchronized (authenticator) {
                        // The Authorization value is computed from an empty byte array and the
                        // request path, under the authenticator's lock.
                        authorization = authenticator.getAuthorization(new byte[0], path);
                    }
                    ((HttpURLConnection) this.connection).setRequestProperty("Authorization", authorization);
                }
            }
            // The first connection has sent its request already, so the upload takes a new one.
            if (this.connection == firstConnection) {
                // This happens when the probe did not return 401, or when it did but no
                // credentials or supported challenges were found.
                this.connection = (HttpURLConnection) url.openConnection();
            }

            ((HttpURLConnection) this.connection).setUseCaches(false);
            ((HttpURLConnection) this.connection).setDoOutput(true);
            ((HttpURLConnection) this.connection).setDoInput(true);
            ((HttpURLConnection) this.connection).setRequestProperty("Content-Type", "multipart/form-data; boundary=" + this.boundary);
            ((HttpURLConnection) this.connection).setRequestProperty("User-Agent", "CodeJava Agent");
            ((HttpURLConnection) this.connection).setRequestProperty("Test", "Bonjour");

            // getOutputStream connects, so every request property must be set before this call.
            // setDoOutput(true) makes HttpURLConnection send the request as a POST.
            this.outputStream = ((HttpURLConnection) this.connection).getOutputStream();
            // Autoflush on PrintWriter acts only on println, printf and format, not append. That
            // is why each method flushes explicitly.
            this.writer = new PrintWriter(new OutputStreamWriter(((OutputStream) this.outputStream), "UTF-8"), true);
        } catch (Throwable ex) {
            // Any failure, checked or not, is rethrown unchanged to the caller.
            throw sneakyThrow(ex);
        }
    }

    /**
     * Writes a text part named mysubmit with the value install. Each header line ends in CRLF, and
     * a blank line separates the headers from the value.
     */
    public final void addSubmitField() {
        ((PrintWriter) this.writer).append("--" + this.boundary).append("\r\n");
        ((PrintWriter) this.writer).append("Content-Disposition: form-data; name=\"mysubmit\"").append("\r\n");
        ((PrintWriter) this.writer).append("Content-Type: text/plain; charset=" + this.charset).append("\r\n");
        ((PrintWriter) this.writer).append("\r\n");
        ((PrintWriter) this.writer).append("install").append("\r\n");
        ((PrintWriter) this.writer).flush();
    }

    /**
     * Writes a part named archive whose headers carry the file name and a content type guessed
     * from that name. The file's raw bytes follow, then a CRLF that ends the part.
     */
    public final void addFile(File file) {
        try {
            File uploadFile = file;
            String fileName = uploadFile.getName();
            ((PrintWriter) this.writer).append("--" + this.boundary).append("\r\n");
            ((PrintWriter) this.writer).append("Content-Disposition: form-data; name=\"archive\""
                    + "; filename=\"" + fileName + "\"").append("\r\n");
            ((PrintWriter) this.writer)
                    .append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName))
                    .append("\r\n");
            ((PrintWriter) this.writer).append("Content-Transfer-Encoding: binary").append("\r\n");
            ((PrintWriter) this.writer).append("\r\n");
            ((PrintWriter) this.writer).flush();

            // The writer was flushed just before this, so the part headers reach the stream ahead
            // of the raw bytes written through outputStream.
            FileInputStream inputStream = new FileInputStream(uploadFile);
            byte[] buffer = new byte[4096];
            int bytesRead = -1;
            try {
                // read returns -1 at end of file, and only bytesRead bytes are written each time.
                // For example, a 10000-byte file goes out as 4096, 4096 and 1808 bytes.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    ((OutputStream) this.outputStream).write(buffer, 0, bytesRead);
                }
                ((OutputStream) this.outputStream).flush();
            } finally {
                // The input stream is closed even if a write fails.
                inputStream.close();
            }
            ((PrintWriter) this.writer).append("\r\n");
            ((PrintWriter) this.writer).flush();
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Returns the HTTP status code, or -1 if an IOException occurs first. On a 200 response, it
     * prints each line of the response body to standard output.
     */
    public final int finish() {
        ArrayList response = new ArrayList();
        int resultCode = -1;

        try {
            // The last part already ends in CRLF, which begins the closing delimiter; another CRLF
            // here would become part of the archive.
            ((PrintWriter) this.writer).append("--" + this.boundary + "--").append("\r\n");
            ((PrintWriter) this.writer).close();
            // Closing the writer also closes the request body stream, which completes the request.
            // The response code is then read.
            if (((HttpURLConnection) this.connection).getResponseCode() == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(((HttpURLConnection) this.connection).getInputStream()));

                String line;
                // readLine returns null at end of stream, so every line of the body is collected
                // before any is printed.
                while ((line = reader.readLine()) != null) {
                    response.add((String) line);
                }

                Iterable lines = (Iterable) response;
                Iterator lineIterator = lines.iterator();

                while (lineIterator.hasNext()) {
                    Object element = lineIterator.next();
                    String it = (String) element;
                    System.out.println((String) it);
                }

                reader.close();
                ((HttpURLConnection) this.connection).disconnect();
            }
            resultCode = ((HttpURLConnection) this.connection).getResponseCode();

        } catch (IOException e) {
            // Only IOException is caught here, and resultCode stays -1. Other exceptions propagate
            // after the finally block disconnects.
            e.printStackTrace();
        } finally {
            ((HttpURLConnection) this.connection).disconnect();
        }

        return resultCode;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast checks nothing, and the throwable is thrown as is
        // without a checked-exception declaration. Callers write "throw sneakyThrow(ex)" so the
        // compiler treats the call as never returning.
        throw (T) thrown;
    }
}
