/*
 * Declares no supported types and wraps each source stream in a PassthroughInputStream built from
 * the stream info, name and data.
 */
package app.io;

import java.io.InputStream;

public final class PassthroughStreamFactory extends InputStreamFactory {
    public PassthroughStreamFactory() {
        super(new Class[0]);
    }

    @Override
    public final InputStream createStream(String name, InputStream inputStream, long size, StreamInfo streamData, byte[] data) {
        return new PassthroughInputStream(streamData, name, data, inputStream);
    }
}
