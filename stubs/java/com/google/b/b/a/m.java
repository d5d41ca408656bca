// Stand-in for Gson's TypeAdapterRuntimeTypeWrapper, under the name the app's code uses.
package com.google.b.b.a;

import com.google.b.e_2;
import com.google.b.t;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class m<T> extends t<T> {
    private final e_2 gson;
    private final t<T> delegate;
    private final Type type;

    public m(e_2 gson, t<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T b(com.google.b.d.a_2 in) {
        return delegate.b(in);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(com.google.b.d.c_2 out, T value) throws IOException {
        t<T> chosen = delegate;
        if (value != null && (type instanceof Class || type instanceof TypeVariable)
                && value.getClass() != type) {
            t<T> runtime = (t<T>) gson.a(com.google.b.c.a_2.a(value.getClass()));
            // The reflective adapter is the fallback: the declared type's own adapter wins over it.
            if (runtime instanceof i.a_2 && !(delegate instanceof i.a_2))
                chosen = delegate;
            else
                chosen = runtime;
        }
        chosen.a(out, value);
    }
}
