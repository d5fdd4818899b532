/*
 * Turns an OkHttp response into the body of a Response wrapper. T is read from the generic
 * superclass, so an instance must be an anonymous subclass, as in new ResponseConverter<Foo>(){}.
 * onParse builds the Response<T> type, hands the raw body to the IConverter attached to the
 * request, and returns the body only for code 200 with a non-null body.
 */
package app.data.prefs;

import com.vellarex.app.data.model.bean.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.ResponseBody;
import rxhttp.wrapper.callback.IConverter;
import rxhttp.wrapper.exception.ExceptionHelper;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.utils.LogUtil;

/**
 * 响应结果转换
 */
public class ResponseConverter<T> implements Parser<T> {
    public Type responseType;

    public ResponseConverter() {

        // For a plain new ResponseConverter<Foo>() the superclass is Object, which is not a
        // ParameterizedType, so the constructor throws.
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            Type[] actualTypeArguments = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
            responseType = actualTypeArguments[0];
            return;
        }
        throw new RuntimeException("Missing type parameter.");
    }

    @Override
    public T onParse(okhttp3.Response response) throws IOException {
        Type type = TypeToken.getParameterized(Response.class, responseType).getType();

        ResponseBody body = ExceptionHelper.throwIfFatal(response);
        // Decryption stays on unless the data-decrypt header is exactly "false"; a missing header
        // counts as on.
        boolean decrypt = !"false".equals(response.request().header("data-decrypt"));
        LogUtil.log(response, null);
        // The request must carry an IConverter as a tag for the convert call below.
        IConverter converter = response.request().tag(IConverter.class);
        Response response_t = (Response) converter.convert(body, type, decrypt);
        Object data = response_t.getBody();
        if (response_t.getCode() == 200 && data != null) {
            return (T) data;
        }
        // Any other code, or a 200 with a null body, becomes a ParseException carrying the code as
        // text and the server message.
        throw new ParseException(String.valueOf(response_t.getCode()), response_t.getMessage(), response);
    }
}
