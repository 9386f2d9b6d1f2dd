/*
 * Builds one text packet from fields, each followed by a colon separator, and encodes it as UTF-8
 * bytes. Callers chain the append methods; toBytes closes the line, dropping the last field's
 * trailing colon before CRLF.
 */
package app.protocol;

import java.io.UnsupportedEncodingException;

class PacketBuilder {
    private StringBuilder buffer;

    public PacketBuilder() {
        buffer = new StringBuilder();
    }

    public byte[] toBytes() {
        terminateLine();

        try {
            return buffer.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding is unsupported; the caller then gets an empty array.
        return new byte[0];
    }

    /**
     * Does nothing on an empty buffer; otherwise strips one trailing colon and appends CRLF, so
     * "A:1:" becomes "A:1\r\n". A second call adds another CRLF.
     */
    public PacketBuilder terminateLine() {
        if (buffer.length() <= 0) {
            return this;
        }

        if (buffer.charAt(buffer.length() - 1) == ':') {
            buffer.deleteCharAt(buffer.length() - 1);
        }

        buffer.append("\r\n");
        return this;
    }

    /**
     * Adds no separator after the key, unlike the value appenders.
     */
    public PacketBuilder appendKey(String key) {
        this.buffer.append(key);
        return this;
    }

    private PacketBuilder appendSeparator() {
        this.buffer.append(':');
        return this;
    }

    public PacketBuilder appendDouble(double value) {
        this.buffer.append(value);
        return appendSeparator();
    }

    public PacketBuilder appendInt(int value) {
        this.buffer.append(value);
        return appendSeparator();
    }

    public PacketBuilder appendLong(long value) {
        this.buffer.append(value);
        return appendSeparator();
    }

    public PacketBuilder appendEscaped(String text) {
        this.buffer.append(Escaper.escape(text));
        return appendSeparator();
    }

    public PacketBuilder appendObject(Object value) {
        this.buffer.append(Escaper.escape(value.toString()));
        return appendSeparator();
    }
}
