// Stand-in for Gson, under the name the app's code uses.
package com.google.b;

import com.google.b.c.a_2;
import com.google.b.d.c_2;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.Primitives;
import com.google.gson.internal.bind.TypeAdapters;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class e_2 {
    private final List<u> factories = new ArrayList<u>();
    private final Map<a_2<?>, t<?>> cache = new HashMap<a_2<?>, t<?>>();

    public e_2() {
        final com.google.b.b.c_2 constructors = new com.google.b.b.c_2();
        factories.add(builtIn(String.class, TypeAdapters.STRING));
        factories.add(builtIn(Integer.class, TypeAdapters.INTEGER));
        factories.add(builtIn(Long.class, TypeAdapters.LONG));
        factories.add(builtIn(Boolean.class, TypeAdapters.BOOLEAN));
        factories.add(builtIn(Double.class, TypeAdapters.DOUBLE));
        factories.add(builtIn(Float.class, TypeAdapters.FLOAT));
        factories.add(new u() {
            @Override
            public <T> t<T> a(e_2 gson, a_2<T> type) {
                return collection(gson, constructors, type);
            }
        });
        factories.add(new com.google.b.b.a.i(constructors, new d_2() {
            @Override
            public String a(Field f) {
                return FieldNamingPolicy.IDENTITY.translateName(f);
            }
        }, new com.google.b.b.d_2(), new com.google.b.b.a.d_2()));
    }

    /** The first factory that handles the type gives its adapter, which is then cached. */
    @SuppressWarnings("unchecked")
    public synchronized <T> t<T> a(a_2<T> type) {
        t<?> cached = cache.get(type);
        if (cached != null)
            return (t<T>) cached;
        // A self-referential type gets this placeholder while its own adapter is being built.
        FutureAdapter<T> future = new FutureAdapter<T>();
        cache.put(type, future);
        try {
            for (u factory : factories) {
                t<T> adapter = factory.a(this, type);
                if (adapter != null) {
                    future.delegate = adapter;
                    cache.put(type, adapter);
                    return adapter;
                }
            }
            throw new IllegalArgumentException("GSON cannot handle " + type.b());
        } finally {
            if (future.delegate == null)
                cache.remove(type);
        }
    }

    /** Real Gson's adapter for a class and its primitive, if it has one. */
    private static u builtIn(final Class<?> boxed, final TypeAdapter<?> real) {
        return new u() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> t<T> a(e_2 gson, a_2<T> type) {
                if (Primitives.wrap(type.a()) != boxed)
                    return null;
                final TypeAdapter<T> adapter = (TypeAdapter<T>) real;
                return new t<T>() {
                    @Override
                    public void a(c_2 out, T value) throws IOException {
                        adapter.write(out, value);
                    }

                    @Override
                    public T b(com.google.b.d.a_2 in) {
                        try {
                            return adapter.read(in);
                        } catch (IOException e) {
                            throw new r(e);
                        }
                    }
                };
            }
        };
    }

    /** A JSON array for a Collection type, each element through its own adapter. */
    @SuppressWarnings("unchecked")
    private static <T> t<T> collection(e_2 gson, com.google.b.b.c_2 constructors,
            a_2<T> type) {
        if (!Collection.class.isAssignableFrom(type.a()))
            return null;
        Type elementType = $Gson$Types.getCollectionElementType(type.b(), type.a());
        final t<Object> element = new com.google.b.b.a.m<Object>(gson,
                (t<Object>) gson.a(a_2.a(elementType)), elementType);
        final com.google.b.b.h<T> constructor = constructors.a(type);
        return (t<T>) new t<Collection<Object>>() {
            @Override
            public void a(c_2 out, Collection<Object> value) throws IOException {
                if (value == null) {
                    out.f();
                    return;
                }
                out.beginArray();
                for (Object item : value)
                    element.a(out, item);
                out.endArray();
            }

            @Override
            public Collection<Object> b(com.google.b.d.a_2 in) {
                if (in.f() == com.google.b.d.b_2.NULL) {
                    in.j();
                    return null;
                }
                Collection<Object> result = (Collection<Object>) constructor.a();
                try {
                    in.beginArray();
                    while (in.e())
                        result.add(element.b(in));
                    in.endArray();
                } catch (IOException e) {
                    throw new r(e);
                }
                return result;
            }
        };
    }

    private static final class FutureAdapter<T> extends t<T> {
        t<T> delegate;

        @Override
        public void a(c_2 out, T value) throws IOException {
            delegate.a(out, value);
        }

        @Override
        public T b(com.google.b.d.a_2 in) {
            return delegate.b(in);
        }
    }
}
