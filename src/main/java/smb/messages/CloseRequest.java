/*
 * Encodes an SMB2 CLOSE request (command 6) for a 16-byte file id, with an optional name that
 * appears only in log output. writeWireFormat writes the structure size 24, the flags, four
 * reserved bytes and the file id. setFileId can swap in a different id after construction, for
 * example one handed on by a create response. createResponse builds a CloseResponse with the same
 * id and name, and readWireFormat reads nothing.
 */
package smb.messages;

import androidx.activity.w_2;

import logging.AppLogger;
import logging.AppLoggers;

import protocol.ClientContext;
import protocol.SessionConfig;

import smb2.Message;
import smb2.RequestMessage;
import smb2.RequestWithFileId;
import smb2.ResponseMessage;

import util.ViewFinder;

public final class CloseRequest extends RequestMessage<CloseResponse> implements RequestWithFileId {

    public static final AppLogger LOG = AppLoggers.get(CloseRequest.class);

    public byte[] data;
    public final String name;
    public int flags;

    public CloseRequest(SessionConfig treeConnect, byte[] data) {
        // An empty name changes only the log line.
        this(treeConnect, data, "");
    }

    public CloseRequest(SessionConfig treeConnect, byte[] data, String name) {
        super(treeConnect, 6);
        this.data = data;
        this.name = name;
    }

    @Override
    public int size() {
        return Message.sizeOf(88, 0);
    }

    @Override
    public int readWireFormat(int offset, byte[] buffer) {
    	return 0;
    }

    @Override
    public void setFileId(byte[] data) {
        this.data = data;
    }


    @Override
    public int writeWireFormat(int offset, byte[] buffer) {
        int start = offset;
        w_2.q0(buffer, offset, 24);
        offset += 2;

        w_2.q0(buffer, offset, this.flags);
        offset += 2;

        // The four reserved bytes are skipped, not zeroed, so the buffer's earlier contents stay
        // in them.
        offset += 4;
        // data must hold at least 16 bytes, or arraycopy throws.
        System.arraycopy(data, 0, buffer, offset, 16);
        offset += 16;

        if (LOG.isEnabled()) {
            LOG.log(String.format("Closing %s (%s)", ViewFinder.toHex(data), name));
        }
        
        // Returns the body length written: 2 + 2 + 4 + 16 = 24.
        return offset - start;
}

	@Override
	public final ResponseMessage createResponse(ClientContext packet) {
		return new CloseResponse(packet.getConfig(), data, name);
	}
}
