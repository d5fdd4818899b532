// Stand-in for the app's server: answers /api/smart/*.form, the page images and the /h5 pages on a free loopback port, from School's data.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubs.server.kt.KtAccount;
import stubs.server.kt.KtClasses;
import stubs.server.kt.KtClassroom;
import stubs.server.kt.KtBrowser;
import stubs.server.kt.KtData;
import stubs.server.kt.KtMore;
import stubs.server.kt.KtMessages;
import stubs.server.kt.KtServer;

public final class StandInServer {

    /** The one setting the app reads its hosts from (ApiUrl.BASE_HOST, ApiLazyInitializer, PaperLoadHandler). */
    public static final String SETTING = "app.base.url";

    private static final Set<String> POST_ONLY = Set.of("recognition_record", "update_record", "question_record",
            "student_question", "check_out");
    private static final Pattern PAGE_IMAGE = Pattern.compile("/pages/(\\d+)/(\\d+)\\.png");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final School school;
    private final HttpServer http;
    /** KT's shared data (users, classes, sessions) for its areas. */
    private final KtData ktData = KtData.load();
    /** KT's endpoints (the older teacher app), on the same server. */
    private final KtServer kt = new KtServer(new KtAccount(ktData), new KtClasses(ktData),
            new KtMessages(ktData), new KtClassroom(ktData), new KtMore(ktData), new KtBrowser(ktData));
    /** The older web shell's (TB) endpoints, under /tbkt/. */
    private final TbServer tb = TbServer.load();
    /** Handed-in page images by path. */
    private final Map<String, byte[]> images = new HashMap<>();

    private StandInServer(School school) throws IOException {
        this.school = school;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        ktData.baseUrl = baseUrl();
    }

    /** Starts on a free loopback port with the data of seed.json (on the class path). */
    public static StandInServer start() throws IOException {
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the class path");
            }
            School.Seed seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), School.Seed.class);
            return new StandInServer(new School(seed));
        }
    }

    private static StandInServer running;

    /** Starts the server once and points the app's host setting at it (the app keeps the host it read first). */
    public static synchronized StandInServer startForApp() throws IOException {
        if (running == null) {
            running = start();
        }
        System.setProperty(SETTING, running.baseUrl());
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (tb.handle(ex)) {
                return;
            }
            if (kt.answers(path)) {
                Map<String, String> p = new LinkedHashMap<>();
                Map<String, byte[]> parts = readForm(ex, p);
                try {
                    Object answer = kt.answer(new KtServer.Call(path, p, parts));
                    if (answer instanceof byte[]) {
                        send(ex, 200, "image/png", (byte[]) answer);
                    } else if (answer instanceof String) {
                        // a page (the pages KT's browser opens)
                        send(ex, 200, "text/html;charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                    }
                } catch (KtServer.KtError e) {
                    // KT reads its errors from the body's "code" of an HTTP 200 answer (ErrorCode, CommonJsonHttpResponseHandler)
                    send(ex, 200, "application/json;charset=utf-8",
                            gson.toJson(Map.of("code", e.status, "message", e.getMessage())).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.startsWith("/api/smart/") && path.endsWith(".form")) {
                String name = path.substring("/api/smart/".length(), path.length() - ".form".length());
                Object body;
                try {
                    body = api(name, ex);
                } catch (School.ApiError e) {
                    json(ex, e.code, e.getMessage(), null);
                    return;
                }
                json(ex, 200, "ok", body);
                return;
            }
            Matcher page = PAGE_IMAGE.matcher(path);
            if (page.matches()) {
                send(ex, 200, "image/png", pageImage(Integer.parseInt(page.group(1)), Integer.parseInt(page.group(2))));
            } else if (images.containsKey(path)) {
                send(ex, 200, "image/png", images.get(path));
            } else if (path.startsWith("/h5/") || path.startsWith("/smart-pen-h5/") || path.startsWith("/nsuser/")) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path
                        + "</title></head><body><h1>" + path + "</h1></body></html>";
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (School.ApiError e) {
            send(ex, 404, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            json(ex, 500, String.valueOf(e), null);
        }
    }

    private Object api(String name, HttpExchange ex) throws IOException {
        if (POST_ONLY.contains(name) && !ex.getRequestMethod().equals("POST")) {
            throw new School.ApiError(405, "须用 POST: " + name);
        }
        Map<String, String> p = new LinkedHashMap<>();
        Map<String, byte[]> parts = readForm(ex, p);
        switch (name) {
            case "grades":
                return school.grades();
            case "classes":
                return school.classes();
            case "student_subjects":
                return school.studentSubjects();
            case "student_papers":
                return school.studentPapers(num(p, "gradeId"), num(p, "subjectId"));
            case "papers":
                return school.papers(num(p, "pageNumber"), num(p, "pageSize"), num(p, "gradeId"),
                        num(p, "subjectId"), num(p, "classId"));
            case "grade_albums":
                return school.gradeAlbums(num(p, "pageNumber"), num(p, "pageSize"), num(p, "gradeId"));
            case "class_mark":
                return school.classMark(num(p, "paperId"), num(p, "classId"));
            case "student_mark":
                return school.studentMark(num(p, "paperId"), num(p, "studentUid"));
            case "paper_code":
                return school.paperCode(num(p, "classId"), num(p, "page"), text(p, "mainbookId"));
            case "paper_question_code":
                return school.paperQuestionCode(num(p, "paperId"));
            case "recognition_record":
                return school.recognitionRecord(num(p, "coordinateId"), num(p, "studentUid"), num(p, "page"),
                        decimal(p, "mark"), num(p, "markType"));
            case "question_record":
                return school.questionRecord(num(p, "paperId"), num(p, "studentUid"), num(p, "questionId"),
                        decimal(p, "mark"));
            case "update_record":
                return school.updateRecord(num(p, "paperId"), num(p, "questionId"), num(p, "studentUid"));
            case "check_out":
                List<Integer> uids = new ArrayList<>();
                for (String uid : text(p, "studentUids").split(",")) {
                    uids.add(toInt("studentUids", uid.trim()));
                }
                return school.checkOut(num(p, "paperId"), uids);
            case "paper_check":
                return school.paperCheck(num(p, "paperId"), p.containsKey("gradeId") ? num(p, "gradeId") : null);
            case "student_question":
                for (String part : new String[]{"paperId", "page", "pageImg", "writeImg"}) {
                    if (!parts.containsKey(part)) {
                        throw new School.ApiError(400, "缺少参数 " + part);
                    }
                }
                return school.studentQuestion(toInt("paperId", new String(parts.get("paperId"), StandardCharsets.UTF_8)),
                        toInt("page", new String(parts.get("page"), StandardCharsets.UTF_8)),
                        parts.get("pageImg"), parts.get("writeImg"), images);
            default:
                throw new School.ApiError(404, "未知接口: " + name);
        }
    }

    /**
     * The query's and a url-encoded body's fields into p; a multipart body's parts are returned by name,
     * and its text fields (parts without a file name) go into p as well.
     */
    private static Map<String, byte[]> readForm(HttpExchange ex, Map<String, String> p) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(raw, StandardCharsets.UTF_8), p);
        } else if (type.startsWith("multipart/form-data")) {
            parts = multipart(raw, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p);
        }
        return parts;
    }

    private static String text(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) {
            throw new School.ApiError(400, "缺少参数 " + name);
        }
        return v;
    }

    private static int num(Map<String, String> p, String name) {
        return toInt(name, text(p, name));
    }

    private static int toInt(String name, String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new School.ApiError(400, "参数无效 " + name + "=" + v);
        }
    }

    private static double decimal(Map<String, String> p, String name) {
        try {
            return Double.parseDouble(text(p, name));
        } catch (NumberFormatException e) {
            throw new School.ApiError(400, "参数无效 " + name + "=" + p.get(name));
        }
    }

    private static void decodeForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // a field sent once per value (KT's addIntArrayParams, its exam answers) keeps them all, comma-joined
            into.merge(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8),
                    (a, b) -> a + "," + b);
        }
    }

    /** multipart/form-data: each part's bytes by its name; the text fields also into fields. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary, Map<String, String> fields) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int headersEnd = indexOf(body, blank, start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + blank.length);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher m = name.matcher(headers);
            if (m.find()) {
                byte[] content = Arrays.copyOfRange(body, headersEnd + blank.length, next - 2);
                parts.put(m.group(1), content);
                if (!headers.contains("filename=")) {
                    fields.put(m.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A plain page, 1 px per mm, one tint per page, with its question boxes outlined. */
    private byte[] pageImage(int paperId, int page) throws IOException {
        School.Paper paper = school.paper(paperId);
        if (page < 1 || page > paper.pageTotal) {
            throw new School.ApiError(404, "页码无效: " + page);
        }
        BufferedImage image = new BufferedImage((int) School.PAGE_WIDTH, (int) School.PAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(page % 2 == 1 ? new Color(0xFFFFFF) : new Color(0xF4F8FF));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x3F51B5));
        g.fillRect(0, 0, image.getWidth(), 12);
        for (School.Box b : paper.boxes) {
            if (b.page == page) {
                g.setColor(b.type == 0 ? new Color(0x757575) : new Color(0xE53935));
                g.drawRect((int) b.fx, (int) b.fy, (int) (b.tx - b.fx), (int) (b.ty - b.fy));
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void json(HttpExchange ex, int code, String message, Object body) throws IOException {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("code", code);
        response.put("message", message);
        response.put("body", body);
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
