// Stand-in for Gson's JsonWriter, under the name the app's code uses.
package com.google.b.d;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;

public class c_2 extends JsonWriter {
    public c_2(Writer out) {
        super(out);
    }

    public void f() throws IOException {
        nullValue();
    }

    public void d() throws IOException {
        beginObject();
    }

    public void e() throws IOException {
        endObject();
    }

    public void a(String name) throws IOException {
        name(name);
    }
}
