// Stand-in for RxHttp's ExceptionHelper: lets only a 2xx reply through to the parser.
package rxhttp.wrapper.exception;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ExceptionHelper {

    private ExceptionHelper() {
    }

    public static ResponseBody throwIfFatal(Response response) throws HttpStatusCodeException {
        if (!response.isSuccessful()) {
            throw new HttpStatusCodeException(response);
        }
        return response.body();
    }
}
