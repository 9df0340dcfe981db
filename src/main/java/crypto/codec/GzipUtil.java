/*
 * Gzip-compresses and decompresses whole byte arrays, copying through a 4 KB buffer between
 * in-memory streams. Errors from the copy propagate as IOException. Errors from closing the
 * streams in the finally blocks are swallowed.
 */
package crypto.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

	public static byte[] compress(byte[] data) throws IOException {
		byte[] bs = null;
		ByteArrayInputStream bais = null;
		ByteArrayOutputStream baos = null;
		GZIPOutputStream out = null;

		try {

			bais = new ByteArrayInputStream(data);
			baos = new ByteArrayOutputStream();
			out = new GZIPOutputStream(baos);
			int buf_size = 4 * 1024;
			byte[] b = new byte[buf_size];
			int len = 0;

			while ((len = bais.read(b)) != -1) {
				out.write(b, 0, len);
			}
			out.flush();
			// finish writes the rest of the deflated data and the gzip trailer into baos, so
			// toByteArray must come after it or the stream would be incomplete.
			out.finish();

			bs = baos.toByteArray();
		} finally {
			try {
				bais.close();
			} catch (Exception e) {
			}

			try {
				baos.close();
			} catch (Exception e) {
			}

			try {
				out.close();
			} catch (Exception e) {
			}
		}

		return bs;
	}

	public static byte[] decompress(byte[] data) throws IOException {
		byte[] bs = null;
		ByteArrayInputStream bais = null;
		ByteArrayOutputStream baos = null;
		GZIPInputStream in = null;
		try {
			bais = new ByteArrayInputStream(data);
			in = new GZIPInputStream(bais);
			int buf_size = 4 * 1024;
			byte[] b = new byte[buf_size];
			int len = 0;
			baos = new ByteArrayOutputStream();

			// Reads until the gzip stream reports its end; corrupt data throws IOException from
			// the read.
			while ((len = in.read(b, 0, buf_size)) != -1) {
				baos.write(b, 0, len);
			}
			baos.flush();

			bs = baos.toByteArray();

		} finally {
			// If the input is not gzip, the GZIPInputStream constructor throws before baos exists.
			// The resulting null close fails inside its own catch, and the original IOException
			// still propagates.
			try {
				baos.close();
			} catch (Exception e) {
			}

			try {
				in.close();
			} catch (Exception e) {
			}

			try {
				bais.close();
			} catch (Exception e) {
			}
		}

		return bs;
	}

}
