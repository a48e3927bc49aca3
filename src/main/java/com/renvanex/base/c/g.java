/*
 * Implemented by types that can write themselves to an h stream through a.
 */
package com.renvanex.base.c;

import java.io.IOException;

public interface g {
    void a(h out) throws IOException;

    int c();
}
