package org.talletra.apk.timing;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP client (RFC 4330): one request to port 123; on success getNtpTime is the server's time at
 * the moment the answer arrived, corrected by half the round trip.
 */
class DataException {
    private static final long OFFSET_1900_TO_1970 = (365L * 70 + 17) * 24 * 3600;
    private long ntpTime;

    boolean requestTime(String host, int timeout) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            byte[] buf = new byte[48];
            buf[0] = 0x1b; // version 3, client mode
            long requestTime = System.currentTimeMillis();
            writeTime(buf, 40, requestTime);
            socket.send(new DatagramPacket(buf, buf.length, InetAddress.getByName(host), 123));
            DatagramPacket reply = new DatagramPacket(buf, buf.length);
            socket.receive(reply);
            long responseTime = System.currentTimeMillis();
            if ((buf[0] & 0x7) != 4 && (buf[0] & 0x7) != 5 || buf[1] == 0) {
                return false;
            }
            long originate = readTime(buf, 24);
            long receive = readTime(buf, 32);
            long transmit = readTime(buf, 40);
            long offset = ((receive - originate) + (transmit - responseTime)) / 2;
            ntpTime = responseTime + offset;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    long getNtpTime() {
        return ntpTime;
    }

    private static long readTime(byte[] b, int at) {
        long seconds = readUInt(b, at);
        long fraction = readUInt(b, at + 4);
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
    }

    private static long readUInt(byte[] b, int at) {
        return ((b[at] & 0xffL) << 24) | ((b[at + 1] & 0xffL) << 16) | ((b[at + 2] & 0xffL) << 8) | (b[at + 3] & 0xffL);
    }

    private static void writeTime(byte[] b, int at, long millis) {
        long seconds = millis / 1000 + OFFSET_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (seconds >> (24 - 8 * i));
            b[at + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
