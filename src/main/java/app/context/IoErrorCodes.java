/*
 * Maps an IOException to a fixed negative int code by testing it against a list of java.io,
 * java.net, java.nio, java.util, java.util.zip and javax.net.ssl exception types in turn and
 * returning the code of the first match. Anything that matches none of them gets -2. The class has
 * no fields, so the result depends only on the argument's runtime type.
 */
package app.context;

import java.io.CharConversionException;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.NotActiveException;
import java.io.NotSerializableException;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.io.SyncFailedException;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.io.WriteAbortedException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileLockInterruptionException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.util.InvalidPropertiesFormatException;
import java.util.zip.ZipException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

public class IoErrorCodes {
    /**
     * Each test is an instanceof check, so a subclass of a listed type gets that type's code. For
     * example, a ConnectException fails every earlier test and returns -46, and a
     * FileNotFoundException returns -28.
     */
    public static int getErrorCode(IOException e) {
        if (e instanceof CharConversionException) {
            return -20;
        }

        if (e instanceof MalformedInputException) {
            return -21;
        }

        if (e instanceof UnmappableCharacterException) {
            return -22;
        }

        if (e instanceof ClosedChannelException) {
            return -24;
        }

        if (e instanceof EOFException) {
            return -26;
        }

        if (e instanceof FileLockInterruptionException) {
            return -27;
        }

        if (e instanceof FileNotFoundException) {
            return -28;
        }

        if (e instanceof HttpRetryException) {
            return -29;
        }

        // The codes do not form one run: SocketTimeoutException gets -8 and MalformedURLException
        // gets -3 among the -20s to -50s, and -23, -25, -31 and -32 are never returned, so callers
        // must not assume the values are contiguous.
        if (e instanceof SocketTimeoutException) {
            return -8;
        }
        if (e instanceof InvalidPropertiesFormatException) {
            return -30;
        }

        if (e instanceof MalformedURLException) {
            return -3;
        }

        if (e instanceof InvalidClassException) {
            return -33;
        }

        if (e instanceof InvalidObjectException) {
            return -34;
        }

        if (e instanceof NotActiveException) {
            return -35;
        }

        if (e instanceof NotSerializableException) {
            return -36;
        }

        if (e instanceof OptionalDataException) {
            return -37;
        }

        if (e instanceof StreamCorruptedException) {
            return -38;
        }

        if (e instanceof WriteAbortedException) {
            return -39;
        }


        if (e instanceof ProtocolException) {
            return -40;
        }
        // Only these four SSL subtypes have codes; a plain SSLException or any other subtype
        // matches none of the tests and falls through to -2.
        if (e instanceof SSLHandshakeException) {
            return -41;
        }

        if (e instanceof SSLKeyException) {
            return -42;
        }

        if (e instanceof SSLPeerUnverifiedException) {
            return -43;
        }

        if (e instanceof SSLProtocolException) {
            return -44;
        }

        // The socket checks cover four SocketException subtypes only; a plain SocketException is
        // not matched and gets -2.
        if (e instanceof BindException) {
            return -45;
        }

        if (e instanceof ConnectException) {
            return -46;
        }

        if (e instanceof NoRouteToHostException) {
            return -47;
        }

        if (e instanceof PortUnreachableException) {
            return -48;
        }

        if (e instanceof SyncFailedException) {
            return -49;
        }

        if (e instanceof UTFDataFormatException) {
            return -50;
        }

        if (e instanceof UnknownHostException) {
            return -51;
        }

        if (e instanceof UnknownServiceException) {
            return -52;
        }

        if (e instanceof UnsupportedEncodingException) {
            return -53;
        }

        if (e instanceof ZipException) {
            return -54;
        }

        // Reached for a plain IOException, for any subtype not listed above, and for a null
        // argument, since instanceof is false for null.
        return -2;
    }
}
