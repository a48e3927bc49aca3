/*
 * Checks that Vec2 writes one byte of 4, then x and y as doubles, and that c() equals the number
 * of bytes written.
 */
package com.renvanex.base.c;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class Vec2Test {
    @Test
    public void writesTagThenXThenY() throws Exception {
        Vec2 vec = new Vec2();
        vec.x = 1.5;
        vec.y = -2;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        vec.a(new h(bytes));
        ByteBuffer written = ByteBuffer.wrap(bytes.toByteArray());
        assertEquals(vec.c(), written.remaining());
        assertEquals(4, written.get());
        // ByteBuffer reads big-endian by default, the same order DataOutputStream.writeDouble
        // writes.
        assertEquals(1.5, written.getDouble(), 0);
        assertEquals(-2, written.getDouble(), 0);
    }
}
