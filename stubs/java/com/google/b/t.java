// Stand-in for Gson's TypeAdapter, under the name the app's code uses.
package com.google.b;

import java.io.IOException;

public abstract class t<T> {
    /** Writes value; null is written as JSON null. */
    public abstract void a(com.google.b.d.c_2 out, T value) throws IOException;

    /** Reads one value. Reading errors come out as r, which is unchecked. */
    public abstract T b(com.google.b.d.a_2 in);
}
