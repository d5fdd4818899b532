// Stand-in for the older teacher app's (KT) server, account area: device uuid, verify-code images, login
// (user, password, role; a verify code after three failures from one device), the version on offer, the
// signed-in user's profile, a parent's current child and the home's new-message flag.
package stubs.server.kt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class KtAccount implements KtServer.Area {

    /** Failed logins from one device after which a verify code is asked for. */
    static final int FAILURES_BEFORE_CODE = 3;

    private final KtData data;
    private final Random random = new Random();
    /** The code last drawn for each device uuid. */
    private final Map<String, String> codes = new HashMap<>();
    /** Failed logins per device uuid since its last success. */
    private final Map<String, Integer> failures = new HashMap<>();

    public KtAccount(KtData data) {
        this.data = data;
    }

    @Override
    public void register(KtServer server) {
        server.on("/api/auth/uuid", call -> ok("uuid", UUID.randomUUID().toString()));
        server.on("/api/auth/verifycode", this::verifyCode);
        server.on("/api/auth/login", this::login);
        server.on("/api/auth/check_version", this::checkVersion);
        server.on("/api/user/me", this::me);
        server.on("/api/user/setCurrentChild", this::setCurrentChild);
        server.on("/api/msg/has_newmsg", call -> ok("result", data.hasNews(data.caller(call))));
    }

    static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("message", "ok");
        if (key != null) {
            body.put(key, value);
        }
        return body;
    }

    /** A new four-letter code for the device, drawn as a PNG. */
    private synchronized Object verifyCode(KtServer.Call call) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        codes.put(String.valueOf(call.params.get("uuid")), code.toString());
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF3FA));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x1D6FB8));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(code.toString(), 18, 29);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The code last drawn for a device (what its image shows), or null. */
    public synchronized String codeFor(String uuid) {
        return codes.get(uuid);
    }

    private synchronized Object login(KtServer.Call call) {
        String uuid = String.valueOf(call.params.get("uuid"));
        String username = call.params.get("username");
        String password = call.params.get("password");
        int role = call.num("role");
        int failed = failures.getOrDefault(uuid, 0);
        if (failed >= FAILURES_BEFORE_CODE) {
            String code = call.params.get("verifycode");
            if (code == null || code.isEmpty()) {
                throw new KtServer.KtError(411, "请输入验证码");
            }
            String expected = codes.remove(uuid);
            if (expected == null || !expected.equalsIgnoreCase(code.trim())) {
                throw new KtServer.KtError(412, "验证码错误");
            }
        }
        KtData.User user = data.byLogin(username, role);
        if (user == null || !data.passwordMatches(user, password)) {
            failures.put(uuid, failed + 1);
            throw new KtServer.KtError(401, "用户名或密码错误");
        }
        failures.remove(uuid);
        Map<String, Object> body = ok("uid", user.uid);
        body.put("token", data.signIn(user));
        return body;
    }

    private Object checkVersion(KtServer.Call call) {
        KtData.Version v = data.version;
        Map<String, Object> body = ok("version", v.version);
        body.put("version_name", v.versionName);
        body.put("down_url", data.baseUrl + v.downUrl);
        body.put("logs", v.logs);
        return body;
    }

    /** The caller's profile, as LoginUtils.parseUserInfo reads it for each role. */
    private Object me(KtServer.Call call) {
        KtData.User u = data.caller(call);
        Map<String, Object> body = ok("uid", u.uid);
        body.put("name", u.name);
        body.put("portraits", u.portraits);
        body.put("role", u.role);
        if (u.role == KtData.ROLE_TEACHER) {
            body.put("schoolId", data.school.id);
            body.put("schoolName", data.school.name);
            List<Map<String, Object>> classes = new ArrayList<>();
            for (int classId : u.classes) {
                KtData.Clazz c = data.clazz(classId);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("gradeId", c.gradeId);
                item.put("classId", c.classId);
                item.put("className", c.name);
                classes.add(item);
            }
            body.put("classes", classes);
        } else if (u.role == KtData.ROLE_STUDENT) {
            body.putAll(studentClass(u));
            body.put("isSubscribed", u.isSubscribed);
        } else {
            List<Map<String, Object>> children = new ArrayList<>();
            for (int childUid : u.children) {
                KtData.User child = data.user(childUid);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("uid", child.uid);
                item.put("name", child.name);
                item.put("portraits", child.portraits);
                item.put("isSubscribed", child.isSubscribed);
                item.putAll(studentClass(child));
                children.add(item);
            }
            body.put("children", children);
        }
        return body;
    }

    private Map<String, Object> studentClass(KtData.User student) {
        KtData.Clazz c = data.clazz(student.classId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("schoolId", data.school.id);
        m.put("schoolName", data.school.name);
        m.put("gradeId", c.gradeId);
        m.put("classId", c.classId);
        m.put("className", c.name);
        return m;
    }

    /** A parent picks which child the session works for. */
    private Object setCurrentChild(KtServer.Call call) {
        KtData.Session session = data.session(call);
        KtData.User parent = data.user(session.uid);
        int childUid = call.num("currentChildUid");
        if (parent.role != KtData.ROLE_PARENT || !parent.children.contains(childUid)) {
            throw new KtServer.KtError(403, "不能切换到该学生");
        }
        session.currentChildUid = childUid;
        return ok(null, null);
    }
}
