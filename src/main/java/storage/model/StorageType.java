package storage.model;

/**
 * Type of storage that an object belongs to.
 */
public enum StorageType {
	/** Unknown storage type */
	UNKNOWN,
	/** Local file storage */
	FILE,
	/** SMB (Windows network) storage */
	SMB,
	/** Remote connection via SFTP */
	SFTP,
	/** Remote connection via FTP */
	FTP,
	/** Remote connection via NFS File server */
	NFS,
	/** Remote connection via another custom connection type */
	CUSTOM,
	/** Local file storage with required root access */
	ROOT,
	/** On-The-Go file storage */
	OTG,
	/** Document file storage */
	DOCUMENT_FILE,
	/** Cloud remote connection to Google Drive */
	GDRIVE,
	/** Cloud remote connection to Dropbox */
	DROPBOX,
	/** Cloud remote connection to Box */
	BOX,
	/** Cloud remote connection to OneDrive */
	ONEDRIVE,
	/** Android/data folder files */
	ANDROID_DATA
}
