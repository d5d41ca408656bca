// Stand-in for Gson's Excluder, under the name the app's code uses.
package com.google.b.b;

import com.google.gson.internal.Excluder;

import java.lang.reflect.Field;

/** Gson's default excluder: skips static and transient fields, anonymous and local classes. */
public final class d_2 {
    public boolean a(Class<?> c, boolean serialize) {
        return Excluder.DEFAULT.excludeClass(c, serialize);
    }

    public boolean a(Field f, boolean serialize) {
        return Excluder.DEFAULT.excludeField(f, serialize);
    }
}
