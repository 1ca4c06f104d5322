/*
 * Plain holder for byte data, start and end positions, and scratch bytes.
 */
package app.io;

public final class StreamInfo {
    public byte[] bytes;
    public long start;
    public long end;
    public byte[] scratch;
}
