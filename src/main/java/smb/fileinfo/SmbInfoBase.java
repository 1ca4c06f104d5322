/*
 * Marks a type that can be decoded, adding nothing to the Decodable contract.
 */
package smb.fileinfo;

import codec.Decodable;

public interface SmbInfoBase extends Decodable {
}
