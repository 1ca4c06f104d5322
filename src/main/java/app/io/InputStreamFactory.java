/*
 * Base for factories that wrap an InputStream using a name, size, StreamInfo and byte data;
 * getExtra yields null unless overridden.
 */
package app.io;

import java.io.InputStream;

public abstract class InputStreamFactory {
    public final Class<?>[] supportedTypes;

    public InputStreamFactory(Class<?>... types) {
        this.supportedTypes = types;
    }

    public abstract InputStream createStream(String name, InputStream inputStream, long size, StreamInfo streamData, byte[] data);

    public Object getExtra(StreamInfo streamData) {
        return null;
    }
}
