// Stand-in for the older web shell's (TB) server: its home and sign-in pages, the newest version, the
// signed-in user's token (by the session cookie), WeChat pay orders, and the files it offers, under /tbkt/,
// kept in memory from tb.json.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class TbServer {

    /** The shell's answer codes: 200 ok; the others say what is wrong. */
    static final int OK = 200;
    static final int NOT_SIGNED_IN = 401;
    static final int NOT_FOUND = 404;
    static final int BAD_REQUEST = 400;

    /** The WeChat app id and merchant the orders are made for (the shell's placeholder id). */
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String MERCHANT_ID = "1900000109";
    private static final String MERCHANT_KEY = "tbkt-stand-in-merchant-key";

    static final class Seed {
        Version version;
        List<User> users = new ArrayList<>();
        List<Student> students = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<FileEntry> files = new ArrayList<>();
    }

    static final class Version {
        int versionCode;
        String versionName;
        String file;
        String description;
    }

    static final class User {
        int uid;
        String username;
        String password;
        String name;
        String role;
        List<Integer> students = new ArrayList<>();
    }

    static final class Student {
        int id;
        String name;
    }

    static final class Product {
        int id;
        String name;
        int price;
    }

    static final class FileEntry {
        String name;
        int size;
    }

    /** A pay order, unpaid until WeChat says otherwise (it never does here). */
    static final class Order {
        String orderId;
        String prepayId;
        int productId;
        int studentId;
        int parentId;
        int price;
        String status = "unpaid";
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Seed seed;
    /** Session id → uid. */
    private final Map<String, Integer> sessions = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();

    private TbServer(Seed seed) {
        this.seed = seed;
    }

    /** With the data of tb.json (on the class path). */
    static TbServer load() throws IOException {
        try (InputStream in = TbServer.class.getClassLoader().getResourceAsStream("tb.json")) {
            if (in == null) {
                throw new IOException("tb.json is not on the class path");
            }
            return new TbServer(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class));
        }
    }

    /** Answers the request when it is one of the shell's; false leaves it to the others. */
    boolean handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith("/tbkt/")) {
            return false;
        }
        Map<String, String> p = readForm(ex);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        synchronized (this) {
            String session = session(ex);
            User user = session == null ? null : user(sessions.get(session));
            switch (path) {
                case "/tbkt/index.html":
                    page(ex, 200, user == null ? loginPage(null) : homePage(user));
                    return true;
                case "/tbkt/login":
                    login(ex, p);
                    return true;
                case "/tbkt/api/version":
                    json(ex, Map.of("code", OK, "versionInfo", versionInfo(base)));
                    return true;
                case "/tbkt/api/token":
                    json(ex, token(session, user));
                    return true;
                case "/tbkt/api/pay/order":
                    json(ex, order(p));
                    return true;
                case "/tbkt/api/pay/orders":
                    json(ex, orders(p));
                    return true;
                default:
                    if (path.startsWith("/tbkt/files/")) {
                        file(ex, path.substring("/tbkt/files/".length()));
                        return true;
                    }
                    send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                    return true;
            }
        }
    }

    private Map<String, Object> versionInfo(String base) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("versionCode", seed.version.versionCode);
        info.put("versionName", seed.version.versionName);
        info.put("downloadUrl", base + "/tbkt/files/" + seed.version.file);
        info.put("description", seed.version.description);
        return info;
    }

    /** The session of the request's tbkt_session cookie, when the server knows it. */
    private String session(HttpExchange ex) {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] kv = cookie.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("tbkt_session") && sessions.containsKey(kv[1])) {
                return kv[1];
            }
        }
        return null;
    }

    private User user(Integer uid) {
        for (User u : seed.users) {
            if (uid != null && u.uid == uid) {
                return u;
            }
        }
        return null;
    }

    private void login(HttpExchange ex, Map<String, String> p) throws IOException {
        for (User u : seed.users) {
            if (u.username.equals(p.get("username")) && u.password.equals(p.get("password"))) {
                String session = UUID.randomUUID().toString().replace("-", "");
                sessions.put(session, u.uid);
                ex.getResponseHeaders().add("Set-Cookie", "tbkt_session=" + session + "; Path=/");
                ex.getResponseHeaders().set("Location", "/tbkt/index.html");
                send(ex, 302, "text/plain", new byte[0]);
                return;
            }
        }
        page(ex, 200, loginPage("用户名或密码不对"));
    }

    /** The session's token (a digest of the session) and user, or 401 when the cookie has no session. */
    private Map<String, Object> token(String session, User user) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (user == null) {
            answer.put("code", NOT_SIGNED_IN);
            answer.put("message", "未登录");
            return answer;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", String.valueOf(user.uid));
        info.put("name", user.name);
        info.put("role", user.role);
        info.put("students", user.students);
        answer.put("code", OK);
        answer.put("token", md5("token:" + session));
        answer.put("userinfo", info);
        return answer;
    }

    /** A WeChat pay order for a product, by a parent for one of their students. */
    private Map<String, Object> order(Map<String, String> p) {
        Map<String, Object> answer = new LinkedHashMap<>();
        Product product = null;
        for (Product pr : seed.products) {
            if (String.valueOf(pr.id).equals(p.get("productId"))) {
                product = pr;
            }
        }
        User parent = null;
        for (User u : seed.users) {
            if (String.valueOf(u.uid).equals(p.get("parentId")) && "parent".equals(u.role)) {
                parent = u;
            }
        }
        if (product == null || parent == null || !parent.students.contains(number(p.get("studentId")))) {
            answer.put("code", product == null ? NOT_FOUND : BAD_REQUEST);
            answer.put("message", product == null ? "没有这个商品" : "家长和学生不对应");
            return answer;
        }
        Order order = new Order();
        order.orderId = "TB" + (100000 + orders.size() + 1);
        order.prepayId = "wx" + md5(order.orderId).substring(0, 24);
        order.productId = product.id;
        order.studentId = number(p.get("studentId"));
        order.parentId = parent.uid;
        order.price = product.price;
        orders.add(order);
        Map<String, String> req = new TreeMap<>();
        req.put("appid", WX_APP_ID);
        req.put("partnerid", MERCHANT_ID);
        req.put("prepayid", order.prepayId);
        req.put("package", "Sign=WXPay");
        req.put("noncestr", md5(order.orderId + "nonce").substring(0, 16));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : req.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        req.put("sign", md5(signed + "key=" + MERCHANT_KEY).toUpperCase());
        answer.put("code", OK);
        answer.put("orderId", order.orderId);
        answer.put("orderResponse", req);
        return answer;
    }

    /** A parent's orders, newest first. */
    private Map<String, Object> orders(Map<String, String> p) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (String.valueOf(o.parentId).equals(p.get("parentId"))) {
                list.add(0, o);
            }
        }
        return Map.of("code", OK, "orders", list);
    }

    /** A file the shell offers: its seeded size of bytes, the same every time. */
    private void file(HttpExchange ex, String name) throws IOException {
        for (FileEntry f : seed.files) {
            if (f.name.equals(name)) {
                byte[] bytes = new byte[f.size];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) (name.charAt(i % name.length()) + i);
                }
                if (ex.getRequestMethod().equals("HEAD")) {
                    ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    ex.sendResponseHeaders(200, -1);
                    ex.close();
                } else {
                    send(ex, 200, "application/octet-stream", bytes);
                }
                return;
            }
        }
        send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
    }

    private static String loginPage(String error) {
        return "<h1>同步课堂</h1>" + (error == null ? "" : "<p class=\"error\">" + error + "</p>")
                + "<form method=\"post\" action=\"/tbkt/login\"><input name=\"username\" placeholder=\"用户名\">"
                + "<input name=\"password\" type=\"password\" placeholder=\"密码\"><button>登录</button></form>"
                + "<button onclick=\"opt.wxLogin()\">微信登录</button>";
    }

    private static String homePage(User user) {
        return "<h1>同步课堂</h1><p class=\"user\">" + user.name + "</p>"
                + "<script>opt.token();</script>"
                + "<button onclick=\"opt.checkUpdate()\">检查更新</button>"
                + "<button onclick=\"opt.cameraCapture()\">扫一扫</button>"
                + "<button onclick=\"opt.showFragment('download')\">下载管理</button>"
                + "<button onclick=\"opt.setProtectState(1);opt.startProtect()\">开启护眼</button>"
                + "<button onclick=\"opt.stopProtect()\">关闭护眼</button>"
                + "<button onclick=\"opt.quit();location.href='/tbkt/index.html'\">退出</button>";
    }

    private static void page(HttpExchange ex, int status, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>同步课堂</title></head><body>"
                + body + "</body></html>";
        send(ex, status, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(raw, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void decode(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static Integer number(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
