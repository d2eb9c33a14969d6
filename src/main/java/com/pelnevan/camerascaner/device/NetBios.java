package com.pelnevan.camerascaner.device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * NetBIOS node-status (NBSTAT) query over UDP port 137, as "nbtstat -A" sends it.
 */
public class NetBios {

    private static final int PORT = 137;
    private static final int TIMEOUT_MS = 400;
    /** Header (12) + reply name (34) + type, class, ttl, rdlength (10): then the name count. */
    private static final int NAME_COUNT_OFFSET = 56;
    private static final byte[] QUERY = buildQuery();

    private String ip;
    private DatagramSocket socket;

    public NetBios(String ip) {
        this.ip = ip;
    }

    public NetBios() {
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Sends one node-status query to ip:137.
     */
    public void sendData() throws IOException {
        if (socket == null) {
            socket = new DatagramSocket();
            socket.setSoTimeout(TIMEOUT_MS);
        }
        socket.send(new DatagramPacket(QUERY, QUERY.length, InetAddress.getByName(ip), PORT));
    }

    /**
     * Queries ip and returns the first name of its reply, trimmed; null on no reply, a timeout or
     * an empty name table.
     */
    public String getNetBiosName() {
        try {
            sendData();
            byte[] buf = new byte[1024];
            DatagramPacket reply = new DatagramPacket(buf, buf.length);
            socket.receive(reply);
            if (reply.getLength() < NAME_COUNT_OFFSET + 1 + 15 || buf[NAME_COUNT_OFFSET] == 0) {
                return null;
            }
            String name = new String(buf, NAME_COUNT_OFFSET + 1, 15, StandardCharsets.US_ASCII).trim();
            return name.isEmpty() ? null : name;
        } catch (IOException e) {
            return null;
        } finally {
            close();
        }
    }

    public void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    private static byte[] buildQuery() {
        byte[] q = new byte[50];
        q[0] = 0x4E;                      // transaction id
        q[1] = 0x42;
        q[5] = 1;                         // one question
        q[12] = 0x20;                     // encoded name length
        q[13] = 'C';                      // "*" padded with zeros, each half-byte as 'A' + nibble
        q[14] = 'K';
        Arrays.fill(q, 15, 45, (byte) 'A');
        q[47] = 0x21;                     // type NBSTAT (q[45] ends the name)
        q[49] = 0x01;                     // class IN
        return q;
    }
}
