package a.a.a.a.b;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Stand-in for an obfuscated copy of a digest helper: hands on to commons-codec.
 */
public final class a_2 {

	/** The MD5 digest of the bytes. */
	public static byte[] a(byte[] data) {
		return DigestUtils.md5(data);
	}
}
