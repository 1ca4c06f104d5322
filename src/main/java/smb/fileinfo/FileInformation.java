/*
 * Stores one long for either of two record kinds and moves it between byte arrays at a given
 * offset, taking 8 bytes in each mode. The mode, fixed by whichever constructor runs, picks the
 * level byte and the toString label.
 */
package smb.fileinfo;

import android.support.v4.media.c_2;
import androidx.activity.w_2;

import codec.Encodable;
import text.StringBuilders;

/*
 * File information holding a single long: the end of file (mode 0) or the
 * internal index number (mode 1).
 */
public final class FileInformation implements FileInfoCodec, Encodable {
	public final int mode;

	/**
	 * Any mode other than 1 yields 0x14.
	 */
	public final byte getLevel() {

		return this.mode == 1
				? ((byte) 0x06)
				: ((byte) 0x14);
	}

	@Override
	public final int size() {

		return 8;
	}

	/**
	 * Returns 8 in both modes, matching size(), so callers can advance their offset by it.
	 */
	@Override
	public final int writeTo(int offset, byte[] destination) {

		if (this.mode == 1) {

			w_2.s0(destination, offset, this.value);

			return 8;
		}

		w_2.s0(destination, offset, this.value);

		return 8;
	}

	@Override
	public final int readFrom(int offset, byte[] source, int dataOffset) {

		if (this.mode == 1) {

			this.value = w_2.Y(offset, source);

			return 8;
		}

		this.value = w_2.Y(offset, source);

		return 8;
	}

	@Override
	public final String toString() {

		if (this.mode == 1)
			return new String(StringBuilders.appendLong(c_2.q("SmbQueryFileInternalInfo[indexNumber="), this.value,
					"]"));

		return new String(StringBuilders.appendLong(c_2.q("EndOfFileInformation[endOfFile="), this.value, "]"));
	}

	public long value;

	/**
	 * value keeps Java's default of 0 here.
	 */
	public FileInformation() {
		this.mode = 1;
	}

	// The argument is ignored; this constructor creates end-of-file information.
	public FileInformation(int ignored) {
		this.mode = 0;
		this.value = 0L;
	}
}
