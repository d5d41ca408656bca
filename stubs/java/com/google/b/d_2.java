// Stand-in for Gson's FieldNamingStrategy, under the name the app's code uses.
package com.google.b;

import java.lang.reflect.Field;

public interface d_2 {
    String a(Field f);
}
