// Stand-in for Gson's ObjectConstructor, under the name the app's code uses.
package com.google.b.b;

public interface h<T> {
    T a();
}
