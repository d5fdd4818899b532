// Stand-in for RxHttp's generated RxHttp class: starts the requests, on the app's default domain (UrlConfig.baseUrl).
package rxhttp;

import app.data.prefs.UrlConfig;

public final class RxHttp {

    private RxHttp() {
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url.startsWith("http") ? url : UrlConfig.baseUrl + url);
    }
}
