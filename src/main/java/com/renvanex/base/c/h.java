/*
 * Wraps an OutputStream in a DataOutputStream, writing ints as zigzag varints and doubles as 8
 * big-endian bytes; the static c and b methods return how many bytes b(int) and a(double) would
 * write, so callers can size output before writing it.
 */
package com.renvanex.base.c;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class h {
    private final DataOutputStream out;

    public h(OutputStream out) {
        this.out = new DataOutputStream(out);
    }

    // Zigzag then 7 bits a byte, low bits first: small ints of either sign take one byte.
    public void b(int value) throws IOException {
        int n = (value << 1) ^ (value >> 31);
        while ((n & ~0x7F) != 0) {
            out.write((n & 0x7F) | 0x80);
            n >>>= 7;
        }
        out.write(n);
    }

    public void a(double value) throws IOException {
        out.writeDouble(value);
    }

    public static int c(int value) {
        int size = 1;
        // Example: -3 zigzags to 5 and 5 >>> 7 is 0, so the size stays 1; 64 zigzags to 128, one
        // shift leaves 1, so the size is 2, matching the two bytes b(int) writes.
        for (int n = ((value << 1) ^ (value >> 31)) >>> 7; n != 0; n >>>= 7) {
            size++;
        }
        return size;
    }

    public static int b(double value) {
        return 8;
    }
}
