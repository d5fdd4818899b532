// Stand-in for the older teacher app's (KT) server: answers KT's /api/<group>/<name> form posts on the same
// loopback server as the app's, each path through the area (account, classes, messages...) that registered it.
package stubs.server.kt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class KtServer {

    /** One request: its form fields (query, url-encoded body, multipart text fields) and uploaded parts. */
    public static final class Call {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;

        public Call(String path, Map<String, String> params, Map<String, byte[]> files) {
            this.path = path;
            this.params = params;
            this.files = files;
        }

        public String text(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new KtError(400, "缺少参数 " + name);
            }
            return v;
        }

        public int num(String name) {
            try {
                return Integer.parseInt(text(name));
            } catch (NumberFormatException e) {
                throw new KtError(400, "参数无效 " + name + "=" + params.get(name));
            }
        }
    }

    /** A refusal: KT gets it as an HTTP 200 answer {"code": status, "message": message} and shows the message. */
    public static final class KtError extends RuntimeException {
        public final int status;

        public KtError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Answers one path; what it returns is sent as the whole JSON body (a byte[] as a PNG image, a String as an HTML page). */
    public interface Endpoint {
        Object answer(Call call);
    }

    /** An area of KT's server: registers its endpoints. */
    public interface Area {
        void register(KtServer server);
    }

    /**
     * A page of a list, as the KT areas' lists answer: puts into the body "total", the list's size, and "items", what
     * row makes of each entry from offset on (limit of them at most, none past the end); the body.
     */
    public static <T> Map<String, Object> page(Map<String, Object> body, List<T> list, int offset, int limit,
            Function<T, Object> row) {
        List<Object> items = new ArrayList<>();
        for (int i = offset; i < list.size() && i < offset + limit; i++) {
            items.add(row.apply(list.get(i)));
        }
        body.put("total", list.size());
        body.put("items", items);
        return body;
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();

    public KtServer(Area... areas) {
        for (Area area : areas) {
            area.register(this);
        }
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The endpoint an earlier area registered for this path, for a later one to hand on to. */
    public Endpoint endpoint(String path) {
        return endpoints.get(path);
    }

    public boolean answers(String path) {
        return endpoints.containsKey(path);
    }

    public Object answer(Call call) {
        Endpoint endpoint = endpoints.get(call.path);
        if (endpoint == null) {
            throw new KtError(404, "未知接口: " + call.path);
        }
        return endpoint.answer(call);
    }
}
