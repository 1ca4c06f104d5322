/*
 * Joins the FileInfo contract with the encode-decode contract of FileInfoCodec.
 */
package smb.fileinfo;

import info.FileInfo;

public interface FileInfoSource extends FileInfo, FileInfoCodec {
}
