package app.data.prefs;

import com.vellarex.app.data.model.bean.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import e.p.b.c.d;
import o.l0;
import o.m0;

/**
 * 响应结果转换
 */
public class ResponseConverter implements s.q.j.a {
    public Type responseType;

    /**
     * Reads the first type argument of the runtime class's direct superclass. Throws when that
     * superclass is not parameterized.
     */
    public ResponseConverter() {

        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            Type[] actualTypeArguments = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
            responseType = actualTypeArguments[0];
            return;
        }
        throw new RuntimeException("Missing type parameter.");
    }

    @Override
    public Object a(l0 response) throws s.q.g.c {
        s.q.f.b type = new s.q.f.b(Response.class, responseType);

        m0 body = d.q1(response);
        // Decryption is on unless the header is exactly "false". A missing header means decrypt.
        boolean decrypt = !"false".equals(response.f.b("data-decrypt"));
        s.q.m.g.e(response, null);
        s.q.c.a converter = response.f.c(s.q.c.a.class);
        Response response_t = (Response) converter.a(body, type, decrypt);
        Object data = response_t.getBody();
        // Only code 200 with a non-null body returns data. Anything else, including 200 with a
        // null body, throws with the code and message.
        if (response_t.getCode() == 200 && data != null) {
            return data;
        }
        throw new s.q.g.c(String.valueOf(response_t.getCode()), response_t.getMessage(), response);
    }
}
