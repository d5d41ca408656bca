// Stand-in for Gson's ConstructorConstructor, under the name the app's code uses.
package com.google.b.b;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;
import java.util.Collections;

public final class c_2 {
    private final ConstructorConstructor real =
            new ConstructorConstructor(Collections.<Type, InstanceCreator<?>>emptyMap());

    public <T> h<T> a(com.google.b.c.a_2<T> type) {
        final ObjectConstructor<T> constructor = real.get(type.c());
        return new h<T>() {
            @Override
            public T a() {
                return constructor.construct();
            }
        };
    }
}
