/*
 * Exposes a FileChannel as an InputStream that yields at most a fixed number of bytes, read from
 * the channel's current position. Reads up to the shared buffer's capacity reuse that buffer, and
 * larger reads allocate a fresh one. close does nothing, so the channel stays open.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class ChannelInputStream extends InputStream {
    public long remaining;
    public final FileChannel channel;
    public final ByteBuffer buffer;

    public ChannelInputStream(FileChannel channel, long stop) {
        this.channel = channel;
        this.remaining = stop;
        // Capacity equals stop when stop lies between 1 and 8191, otherwise 8192: stop 100 gives
        // 100, and stop 0 or 20000 gives 8192.
        this.buffer = stop >= 8192L || stop <= 0 ? ByteBuffer.allocate(8192) : ByteBuffer.allocate((int) stop);
    }

    @Override // java.io.InputStream
    public final void close() {
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        if (this.remaining <= 0) {
            return -1;
        }
        this.remaining--;
        ((Buffer) this.buffer).rewind().limit(1);
        int cnt = this.channel.read(this.buffer);
        ((Buffer) this.buffer).flip();
        return cnt < 0 ? cnt : this.buffer.get() & 0xff;
    }

    @Override // java.io.InputStream
    public final int read(byte[] data, int offset, int len) throws IOException {
        if (this.remaining <= 0) {
            return -1;
        }
        int len_[] = {len};
        ByteBuffer[] buf = new ByteBuffer[1];
        // Requests are clamped to what is left, so len 500 with 120 remaining reads at most 120.
        if (len_[0] > this.remaining) {
            len_[0] = (int) this.remaining;
        }
        int cnt;
        if (len_[0] <= this.buffer.capacity()) {
            buf[0] = this.buffer;
            ((Buffer) buf[0]).rewind().limit(len_[0]);
            cnt = this.channel.read(this.buffer);
            ((Buffer) this.buffer).flip();
        } else {
            buf[0] = ByteBuffer.allocate(len_[0]);
            cnt = this.channel.read(buf[0]);
            ((Buffer) buf[0]).flip();
        }
        // A -1 from the channel is returned unchanged and does not reduce remaining.
        if (cnt >= 0) {
            buf[0].get(data, offset, cnt);
            this.remaining -= cnt;
        }
        return cnt;
    }
}
