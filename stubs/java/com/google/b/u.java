// Stand-in for Gson's TypeAdapterFactory, under the name the app's code uses.
package com.google.b;

public interface u {
    <T> t<T> a(e_2 gson, com.google.b.c.a_2<T> type);
}
