/*
 * Marker interface for wire messages, used to type create-context entries; adds nothing.
 */
package smb.messages;

import protocol.WireMessage;

public interface ProtocolMessage extends WireMessage {

}
