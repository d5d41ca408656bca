// Stand-in for Retrofit's GsonConverterFactory, under the name the app's code uses.
package e.a.a;

import com.google.b.e_2;
import com.google.b.t;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class a_2 extends Converter.Factory {
    public static a_2 a() {
        return new a_2();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
            Retrofit retrofit) {
        final t<?> adapter = new e_2().a(com.google.b.c.a_2.a(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                try {
                    return adapter.b(new com.google.b.d.a_2(body.charStream()));
                } finally {
                    body.close();
                }
            }
        };
    }
}
