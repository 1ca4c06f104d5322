package crypto.hmac;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

/**
 * Holds a {@link Mac} for the given algorithm together with its output length.
 */
public final class Hmac {

	public int macLength;

	public Mac mac;

	public String algorithm;

	/**
	 * The output length is read once here and is not updated afterwards.
	 */
	public Hmac(String algo) {
		this.algorithm = algo;
		try {

			this.mac = Mac.getInstance(algo);

			this.macLength = this.mac.getMacLength();

		} catch (NoSuchAlgorithmException e) {

			// An unknown algorithm name fails the constructor with an unchecked exception.
			throw new RuntimeException(e);
		}

	}

}
