// Stand-in for Gson's JsonReader, under the name the app's code uses.
package com.google.b.d;

import com.google.b.r;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

/** The reflective adapter's read declares no IOException, so these methods throw it as r. */
public class a_2 extends JsonReader {
    public a_2(Reader in) {
        super(in);
    }

    public b_2 f() {
        try { return b_2.valueOf(peek().name()); } catch (IOException e) { throw new r(e); }
    }

    public void j() {
        try { nextNull(); } catch (IOException e) { throw new r(e); }
    }

    public void c() {
        try { beginObject(); } catch (IOException e) { throw new r(e); }
    }

    public void d() {
        try { endObject(); } catch (IOException e) { throw new r(e); }
    }

    public boolean e() {
        try { return hasNext(); } catch (IOException e) { throw new r(e); }
    }

    public String g() {
        try { return nextName(); } catch (IOException e) { throw new r(e); }
    }

    public void n() {
        try { skipValue(); } catch (IOException e) { throw new r(e); }
    }
}
