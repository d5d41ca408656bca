// Stand-in for Gson's @JsonAdapter, under the name the app's code uses.
package com.google.b.a;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface b_2 {
    Class<?> a();
}
