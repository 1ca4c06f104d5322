/*
 * Decodes an SMB2 CREATE response. It checks that the structure size is 89, reads the timestamps,
 * end-of-file, attributes and 16-byte file id, then walks any chained create contexts to find
 * where the message ends. The decoded values are exposed through the FileInfo getters. prepare
 * passes the file id to the next request in a chain when that request takes one. writeWireFormat
 * writes nothing and returns 0.
 */
package smb.messages;

import androidx.activity.w_2;

import api.FileInfo;
import api.RequestBlock;

import errors.ProtocolDecodingException;

import java.util.LinkedList;
import java.util.List;

import logging.AppLogger;
import logging.AppLoggers;

import protocol.SessionConfig;

import smb2.RequestWithFileId;
import smb2.ResponseMessage;

import util.ViewFinder;

public final class CreateResponse extends ResponseMessage implements FileInfo {

    public static final AppLogger LOG = AppLoggers.get(CreateResponse.class);

    public int attributes;
    public long creationTime;
    public long lastAccessTime;
    public long lastWriteTime;
    public long endOfFile;

    public byte[] fileId = new byte[16]; // FileId (16 bytes)
    /**
     * Stays null unless the response has create contexts.
     */
    public ProtocolMessage[] streams;
    public final String name;

    public CreateResponse(String name, SessionConfig treeConnect) {
        super(treeConnect);
        this.name = name;
    }

    @Override
    public final void prepare(RequestBlock next) {
        // A received response hands its file id on to a following request that takes one.
        if (received && next instanceof RequestWithFileId) {
            ((RequestWithFileId) next).setFileId(fileId);
        }
        // The file id is handed on before the superclass prepares the next request.
        super.prepare(next);
    }

    @Override
    public long getCreateTime() {
        return creationTime;
    }

    @Override
    public long getEndOfFile() {
        return endOfFile;
    }

    @Override
    public long getLastWriteTime() {
        return lastWriteTime;
    }

    @Override
    public int getAttributes() {
        return attributes;
    }

    @Override
    public int readWireFormat(int offset, byte[] buffer) throws ProtocolDecodingException {
        int baseOffset = offset;
        int structureSize = w_2.W(offset, buffer);
        offset += 2;
        if (structureSize != 89) {
            throw new ProtocolDecodingException("Structure size is not 89");
        }

        // Skips the one-byte oplock level and the one-byte flags without reading them.
        offset += 2;

        // The create action is read and then discarded.
        w_2.X(offset, buffer);
        offset += 4;

        this.creationTime = w_2.Z(offset, buffer);
        offset += 8;

        this.lastAccessTime = w_2.Z(offset, buffer);
        offset += 8;

        this.lastWriteTime = w_2.Z(offset, buffer);
        offset += 8;

        // Change time and allocation size are read and discarded; only end-of-file is kept.
        w_2.Z(offset, buffer);
        offset += 8;

        w_2.Y(offset, buffer);
        offset += 8;

        endOfFile = w_2.Y(offset, buffer);
        offset += 8;

        attributes = w_2.X(offset, buffer);
        offset += 4;

        offset += 4;
        System.arraycopy(buffer, offset, fileId, 0, 16);
        offset += 16;

        int createContextsOffset = w_2.X(offset, buffer);
        offset += 4;

        int createContextsLength = w_2.X(offset, buffer);
        offset += 4;

        // The fixed body is 2+2+4+8*6+4+4+16+4+4 = 88 bytes, so the result is at least 88 even
        // with no contexts.
        int maxOffset = baseOffset + 88;

        // An offset or length of zero means there are no create contexts.
        if (createContextsOffset > 0 && createContextsLength > 0) {

            // Walk the chained create contexts; only their extent is used.
            List<ProtocolMessage> contexts = new LinkedList<>();
            int off = createContextsOffset;
            int nextOffset;

            do {
                // Context offsets count from headerStart, not from baseOffset. The 16 checked
                // bytes are each context's fixed header.
                checkRange(buffer, (long) headerStart + off, 16);
                offset = headerStart + off;
                nextOffset = w_2.X(offset, buffer);
                offset += 4;

                int nameOffset = w_2.W(offset, buffer);
                offset += 2;

                int nameLength = w_2.W(offset, buffer);
                // Steps 4 bytes to skip the 2-byte length and the 2-byte reserved field together.
                offset += 4;

                int dataOffset = w_2.W(offset, buffer);
                offset += 2;

                int dataLength = w_2.X(offset, buffer);
                offset += 4;

                checkRange(buffer, (long) headerStart + off + nameOffset, nameLength);
                checkRange(buffer, (long) headerStart + off + dataOffset, dataLength);

                byte[] contextNameData = new byte[nameLength];
                System.arraycopy(buffer, nameOffset + headerStart + off, contextNameData, 0, nameLength);

                // The context ends at whichever comes last: its fixed header, its name or its
                // data. For example, a context at off 152 with data offset 24 and length 8 ends at
                // headerStart + 184.
                offset = Math.max(offset, headerStart + off + nameOffset + nameLength);
                offset = Math.max(offset, headerStart + off + dataOffset + dataLength);
                maxOffset = Math.max(offset, maxOffset);

                // nextOffset counts from the current context; zero or a negative value ends the
                // chain.
                if (nextOffset > 0) {
                    off += nextOffset;
                }


            } while (nextOffset > 0);

            this.streams = contexts.toArray(new ProtocolMessage[0]);
        }

        if (LOG.isEnabled()) {
            LOG.log("Opened " + this.name + ": " + ViewFinder.toHex(this.fileId));
        }

        // maxOffset is an absolute buffer index, so subtracting baseOffset gives the bytes
        // consumed, for example 88 with no contexts.
        return maxOffset - baseOffset;
}

	@Override
	public int writeWireFormat(int offset, byte[] buffer) {
		return 0;
	}

	@Override
	public long getLastAccessTime() {
		return this.lastAccessTime;
	}

	/**
	 * Using long arithmetic keeps a large start plus length from wrapping around past int range
	 * and slipping through the bounds check.
	 */
	private static void checkRange(byte[] buffer, long start, long length) throws ProtocolDecodingException {
		if (start < 0 || length < 0 || start + length > buffer.length) {
			throw new ProtocolDecodingException("Create context out of bounds");
		}
	}
}
