// Stand-in for Gson's JsonAdapterAnnotationTypeAdapterFactory, under the name the app's code uses.
package com.google.b.b.a;

import com.google.b.e_2;
import com.google.b.t;
import com.google.b.u;

public final class d_2 {
    /** Constructs the annotation's class: a t is the adapter, a u is asked for one for the type. */
    public t<?> a(com.google.b.b.c_2 constructors, e_2 gson, com.google.b.c.a_2<?> type,
            com.google.b.a.b_2 annotation) {
        Object instance = constructors.a(com.google.b.c.a_2.a(annotation.a())).a();
        if (instance instanceof t)
            return (t<?>) instance;
        if (instance instanceof u)
            return ((u) instance).a(gson, type);
        throw new IllegalArgumentException("Not a t or u: " + instance.getClass().getName());
    }
}
