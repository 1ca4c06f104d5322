/*
 * Combines the decoding and encoding contracts into one type for file information records.
 */
package smb.fileinfo;

import codec.Decodable;
import codec.Encodable;

public interface FileInfoCodec extends Decodable, Encodable {
}
