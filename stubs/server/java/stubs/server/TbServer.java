// Stand-in for the older web shell's (TB) server: its home and sign-in pages, the newest version, the
// signed-in user's token (by the session cookie), WeChat pay orders, messages (sent, polled by token, listed),
// the files it offers and the guide images (/app/demo/get_splash.vm), under /tbkt/, kept in memory from tb.json.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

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
        Guide guide;
    }

    static final class Guide {
        int version;
        List<String> images = new ArrayList<>();
    }

    /** A message from one user to another; type 1 is new (its page is the newest message's). */
    static final class Message {
        int id;
        int from;
        int to;
        int type;
        String content;
        String time;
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
    /** Token → uid, as handed out. */
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();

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
        if (!path.startsWith("/tbkt/") && !path.equals("/app/demo/get_splash.vm")) {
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
                case "/tbkt/api/message/send":
                    json(ex, send(user, p));
                    return true;
                case "/tbkt/api/message":
                    json(ex, newest(p.get("token")));
                    return true;
                case "/tbkt/message/new.html":
                case "/tbkt/message/list.html":
                    page(ex, 200, user == null ? loginPage(null) : messagesPage(user, path.endsWith("new.html")));
                    return true;
                case "/app/demo/get_splash.vm":
                    json(ex, guide(base));
                    return true;
                default:
                    if (path.startsWith("/tbkt/guide/")) {
                        guideImage(ex, path.substring("/tbkt/guide/".length()));
                        return true;
                    }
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
        String token = md5("token:" + session);
        tokens.put(token, user.uid);
        answer.put("token", token);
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
        // WeChat is never called here: the prepay id is an MD5 digest of the order id rather than
        // one issued by WeChat's order service, and the sign below uses a local merchant key, so
        // WeChat would not accept either for a real payment.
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

    /** A signed-in user sends a message to another (form: to, type, content). */
    private Map<String, Object> send(User from, Map<String, String> p) {
        Map<String, Object> answer = new LinkedHashMap<>();
        User to = user(number(p.get("to")));
        if (from == null || to == null || p.get("content") == null || p.get("content").isEmpty()) {
            answer.put("code", from == null ? NOT_SIGNED_IN : BAD_REQUEST);
            answer.put("message", from == null ? "未登录" : "收信人或内容不对");
            return answer;
        }
        Message m = new Message();
        m.id = messages.size() + 1;
        m.from = from.uid;
        m.to = to.uid;
        m.type = "1".equals(p.get("type")) ? 1 : 2;
        m.content = p.get("content");
        m.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        messages.add(m);
        answer.put("code", OK);
        answer.put("id", m.id);
        return answer;
    }

    /** The newest message to the token's user (recv null when there is none). */
    private Map<String, Object> newest(String token) {
        Map<String, Object> answer = new LinkedHashMap<>();
        Integer uid = token == null ? null : tokens.get(token);
        if (uid == null) {
            answer.put("code", NOT_SIGNED_IN);
            answer.put("message", "token 无效");
            return answer;
        }
        answer.put("code", OK);
        answer.put("recv", null);
        for (Message m : messages) {
            if (m.to == uid) {
                answer.put("recv", m);
            }
        }
        return answer;
    }

    private String messagesPage(User user, boolean newestOnly) {
        StringBuilder html = new StringBuilder("<h1>" + (newestOnly ? "新消息" : "消息") + "</h1><ul>");
        List<Message> mine = new ArrayList<>();
        for (Message m : messages) {
            if (m.to == user.uid) {
                mine.add(0, m);
            }
        }
        for (Message m : newestOnly && !mine.isEmpty() ? mine.subList(0, 1) : mine) {
            User from = user(m.from);
            html.append("<li>").append(from == null ? "" : from.name).append("：").append(m.content)
                    .append(" <small>").append(m.time).append("</small></li>");
        }
        return html.append("</ul>").toString();
    }

    /** The guide's version and its images' addresses. */
    private Map<String, Object> guide(String base) {
        List<String> urls = new ArrayList<>();
        for (String image : seed.guide.images) {
            urls.add(base + "/tbkt/guide/" + image);
        }
        return Map.of("code", OK, "guide", Map.of("version", seed.guide.version, "imgList", urls));
    }

    /** A guide image: a plain page in its own tint, with a band of the shell's blue. */
    private void guideImage(HttpExchange ex, String name) throws IOException {
        int index = seed.guide.images.indexOf(name);
        if (index < 0) {
            send(ex, 404, "text/plain", ("no guide image " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Color[] tints = {new Color(0xE3F2FD), new Color(0xE8F5E9), new Color(0xFFF3E0)};
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(tints[index % tints.length]);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x1E88E5));
        g.fillRect(0, 520, image.getWidth(), 40 + 20 * index);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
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
