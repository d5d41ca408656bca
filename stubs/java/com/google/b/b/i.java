// Stand-in for Gson's Primitives, under the name the app's code uses.
package com.google.b.b;

import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

public final class i {
    public static boolean a(Type type) {
        return Primitives.isPrimitive(type);
    }
}
