// Stand-in for RxHttp's RxHttpPlugins: holds the OkHttpClient the app sets and the converter (Gson) for replies.
package rxhttp;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import rxhttp.wrapper.callback.IConverter;

public final class RxHttpPlugins {

    private static OkHttpClient okClient;
    private static final IConverter converter = new IConverter() {
        @Override
        public <T> T convert(ResponseBody body, Type type, boolean needDecodeResult) {
            // No result decoder is set in this app, so there is nothing to decode.
            return new Gson().fromJson(body.charStream(), type);
        }
    };

    private RxHttpPlugins() {
    }

    public static void init(OkHttpClient client) {
        okClient = client;
    }

    public static OkHttpClient getOkHttpClient() {
        if (okClient == null) {
            okClient = new OkHttpClient();
        }
        return okClient;
    }

    public static IConverter getConverter() {
        return converter;
    }
}
