package a.a.a.a.a;

import org.apache.commons.codec.binary.Hex;

/**
 * Stand-in for an obfuscated copy of a hex encoder: hands on to commons-codec.
 */
public final class a_2 {

	/** The lower-case hex characters of the bytes. */
	public static char[] a(byte[] data) {
		return Hex.encodeHex(data);
	}
}
