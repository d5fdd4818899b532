// Stand-in for RxHttp's HttpStatusCodeException: the server answered with an HTTP status other than 2xx.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public final class HttpStatusCodeException extends IOException {

    private final int statusCode;

    public HttpStatusCodeException(Response response) {
        super(response.code() + " " + response.request().url());
        statusCode = response.code();
    }

    public int getStatusCode() {
        return statusCode;
    }
}
