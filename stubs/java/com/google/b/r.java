// Stand-in for Gson's JsonSyntaxException, under the name the app's code uses.
package com.google.b;

public class r extends RuntimeException {
    public r(Throwable cause) {
        super(cause);
    }
}
