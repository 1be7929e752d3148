/*
 * Reads and writes little-endian integers of up to eight bytes in a byte array, least significant
 * byte first.
 */
package org.apache.commons.compress.a;

/**
 * Generic encoder/decoder for little endian longs.
 */
public final class a_2 {
    public static long a(byte[] data, int index, int count) {
        a(count);
        long value = 0;
        for (int i = 0; i < count; i++) {
            // Masking with 0xFFL stops sign extension, so bytes 0x34, 0x12 with count 2 give
            // 0x1234.
            value |= (0xFFL & data[index + i]) << (8 * i);
        }
        return value;
    }

    private final static void a(int count) {
        if (count > 8) {
            throw new IllegalArgumentException("can't read more than eight bytes into a long value");
        }
    }

    /**
     * Stores the low length bytes of value, lowest first, from dst[index] on.
     */
    public static void a(byte[] dst, long value, int index, int length) {
        for (int i = 0; i < length; i++) {
            dst[index + i] = (byte)(0xFFL & value);
            value >>= 8;
        }
    }
}
