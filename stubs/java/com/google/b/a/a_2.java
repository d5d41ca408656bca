// Stand-in for Gson's @Expose, under the name the app's code uses.
package com.google.b.a;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface a_2 {
    boolean a() default true;

    boolean b() default true;
}
