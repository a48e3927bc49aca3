/*
 * Holds two doubles and writes 2, then x, then y to the given stream; c() sums h's static results
 * for those same three values.
 */
package com.renvanex.base.c;

import java.io.IOException;

public class Vec2 implements g {
    public double x = 0;
    public double y = 0;

    @Override
    public void a(h jceOutputStream) throws IOException {
        jceOutputStream.b(2);
        jceOutputStream.a(x);
        jceOutputStream.a(y);
    }

    @Override
    public int c() {
        return h.c(2) + h.b(x) + h.b(y);
    }
}
