package a.a.a.b;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for an obfuscated copy of an IO helper: hands on to commons-io.
 */
public final class a_2 {

	/** All bytes of the stream. */
	public static byte[] a(InputStream in) throws IOException {
		return IOUtils.toByteArray(in);
	}
}
