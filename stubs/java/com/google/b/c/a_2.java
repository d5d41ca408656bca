// Stand-in for Gson's TypeToken, under the name the app's code uses.
package com.google.b.c;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class a_2<T> {
    private final TypeToken<T> real;

    private a_2(TypeToken<T> real) {
        this.real = real;
    }

    public static a_2<?> a(Type type) {
        return new a_2<>(TypeToken.get(type));
    }

    public Class<? super T> a() {
        return real.getRawType();
    }

    public Type b() {
        return real.getType();
    }

    /** The real TypeToken, for the work handed on to real Gson. */
    public TypeToken<T> c() {
        return real;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof a_2 && real.equals(((a_2<?>) o).real);
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }
}
