// Stand-in for RxHttp's ParseException: the reply came but its content says the request failed.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public final class ParseException extends IOException {

    private final String errorCode;

    public ParseException(String errorCode, String message, Response response) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
