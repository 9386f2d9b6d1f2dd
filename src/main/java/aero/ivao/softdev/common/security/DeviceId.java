/*
 * Derives a device identifier by SHA-256 hashing each network interface's hardware address, in
 * enumeration order, followed by the local host name as UTF-8. Equality and hash code both depend
 * on the digest bytes and the type together. toString renders the bytes as hex. Instances come
 * only from create, because the constructor is private.
 */
package aero.ivao.softdev.common.security;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * DeviceId object, hashed from the network hardware addresses and the host name.
 */
public final class DeviceId {
    private final DeviceIDType type;
    private byte[] bytes;

    public static DeviceId create(DeviceIDType type) throws NoSuchAlgorithmException, SocketException, UnknownHostException, UnsupportedEncodingException {
        // Stays empty if no case matches. A null type makes the switch throw NullPointerException.
        byte[] bytes = new byte[0];

        switch (type) {
        case TYPE_1:
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");

            // The digest depends on order, so the same hardware enumerated in a different order
            // yields a different ID.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements()) {
                byte[] temp = interfaces.nextElement().getHardwareAddress();
                // Interfaces without a hardware address return null and are skipped rather than
                // hashed.
                if (temp != null) {
                    messageDigest.update(temp);
                }
            }

            // The host name is hashed after all addresses, so renaming the host changes the ID.
            String hostname = InetAddress.getLocalHost().getHostName();
            messageDigest.update(hostname.getBytes("UTF-8"));

            bytes = messageDigest.digest();

            break;
        }

        return new DeviceId(type, bytes);
    }

    private DeviceId(DeviceIDType type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int value : this.bytes) {
            stringBuilder.append(String.format("%02x", (value < 0) ? value + 0xff : value));
        }

        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(this.bytes);
        result = prime * result + ((this.type == null) ? 0 : this.type.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof DeviceId))
            return false;
        DeviceId other = (DeviceId) obj;
        // Identity comparison is enough because each enum constant is a single instance.
        if (this.type != other.type)
            return false;
        if (!Arrays.equals(this.bytes, other.bytes))
            return false;
        return true;
    }
}
