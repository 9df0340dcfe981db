/*
 * Produces a binary POST body from the subclass's buildBody bytes. The bytes are raw-deflated at
 * best compression, the compressed output is XORed with the subclass key, and the result is framed
 * with type, length and CRC32 fields plus parts written by optional hooks. When shouldCache is
 * true, prepare renders the whole framed body into memory, and later writeBody calls replay that
 * buffer instead of rebuilding it. The caching flag tells writeBody whether it is filling that
 * cache or writing to a real sink. When the session has a TimingSink, the written length is
 * recorded against the request URL.
 */
package org.garrobex.request;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import okhttp3.MediaType;

import okio.BufferedSink;
import okio.Okio;

import org.zenvenix.http.ApiRequest;
import org.zenvenix.http.MetricsIoException;
import org.zenvenix.http.TimingSink;
import org.ixtero.stream.XorOutputStream;
import org.zenvenix.http.error.HttpException;
import org.zenvenix.core.support.IoUtils;
import org.welbetra.support.PackageHelper;

public abstract class DeflatedBodyRequest extends PostRequest {
    private final String name;
    private final Context context;
    private long contentLength = -1;
    private ByteArrayOutputStream cachedBody;
    boolean caching;

    public DeflatedBodyRequest(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * Writes two 4-byte ints: a CRC32 of the package name's bytes in the platform default charset,
     * then the app version code. Write failures are dropped.
     */
    private void writeHeader(BufferedSink bufferedSink) {
        try {
            CRC32 crc32 = new CRC32();
            crc32.update(getContext().getPackageName().getBytes());
            bufferedSink.writeInt((int) crc32.getValue());
            bufferedSink.writeInt(PackageHelper.getVersionCode(getContext()));
        } catch (IOException ignore) {
        }
    }

    private byte[] compressBody() throws IOException {
        byte[] body = buildBody();
        final byte xorKey = getXorKey();
        // nowrap=true gives raw deflate with no zlib header or checksum. Data flows from the
        // deflater into the XOR stream and then into os, so the XOR applies to the compressed
        // bytes.
        final Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        final DeflaterOutputStream dos = new DeflaterOutputStream(new XorOutputStream(os, xorKey), deflater);

        try {
            dos.write(body);
            dos.flush();
            // finish() emits the remaining compressed data before os is read. Any exception ends
            // in a null return, which writeBody turns into an HttpException.
            dos.finish();
            return os.toByteArray();
        } catch (Exception ignore) {

        } finally {
            IoUtils.closeQuietly(dos);
            // The Deflater was supplied by this code, so closing dos does not end it, and end()
            // must release its native memory here.
            deflater.end();
        }
        return null;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void writeBody(BufferedSink sink) throws IOException {
        // The cache is replayed only outside prepare and only after a successful cache build;
        // during prepare caching is true, so the body is actually built.
        if (!caching && cachedBody != null) {
            cachedBody.writeTo(sink.outputStream());
            return;
        }

        final byte[] body = compressBody();

        if (body == null) {
            throw new HttpException("buildBody is null");
        }

        // The checksum covers the compressed, XORed bytes exactly as they are sent.
        CRC32 crc32 = new CRC32();
        crc32.update(body);
        int crc = (int) crc32.getValue();

        // preamble, type, optional padding, length, checksum, optional header, trailer, then the body
        writePreamble(sink);
        sink.writeByte(getType());
        if (needsPadding()) {
            sink.writeByte(0);
        }
        sink.writeInt(body.length);
        sink.writeInt(crc);

        if (shouldWriteHeader()) {
            writeHeader(sink);
        }

        writeTrailer(sink);

        // Counts the framing bytes still held in the sink's buffer plus the body. For a 100-byte
        // body with no preamble, padding, header or trailer, this is 1 + 4 + 4 + 100 = 109.
        long contentLength = sink.buffer().size() + body.length;

        sink.write(body);

        final ApiRequest session = getSession();
        if (session != null) {
            final TimingSink timingSink = session.getTimingSink();
            if (timingSink != null) {
                timingSink.record(getHttpUrl().toString(), contentLength);
            }
        }

        sink.flush();
    }

    @Override
    public String getName() {
        return name;
    }

    protected void writePreamble(BufferedSink sink) throws IOException {

    }

    protected boolean shouldWriteHeader() {
        return false;
    }

    protected void writeTrailer(BufferedSink sink) {
    }

    protected abstract byte[] buildBody() throws IOException;

    public abstract byte getType();

    public abstract byte getXorKey();

    protected boolean shouldCache() {
        return false;
    }

    @Override
    public void prepare() throws IOException {
        if (!shouldCache()) {
            return;
        }
        // While this is true, writeBody builds a fresh body into the cache instead of replaying
        // it.
        caching = true;

        cachedBody = new ByteArrayOutputStream();

        final BufferedSink sink = Okio.buffer(Okio.sink(cachedBody));
        try {
            writeBody(sink);
        } catch (IOException e) {
            // Other IO failures discard the partial cache, so writeBody later builds the body
            // afresh.
            if (e instanceof MetricsIoException) {
                throw e;
            }
            cachedBody = null;
        }
        caching = false;
        // -1 reports an unknown length when nothing was cached.
        contentLength = cachedBody == null ? -1 : cachedBody.size();
    }

    protected boolean needsPadding() {
        return false;
    }

    @Override
    public MediaType getContentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long getContentLength() {
        return contentLength;
    }
}
