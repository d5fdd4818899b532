// Stand-in for the older teacher app's (KT) server, the more tab's area: the signed-in user's profile
// counts, a parent switching the account to a child, the SMS settings of teachers and parents (stored and
// read back), and the package the version check offers for download; its data from kt-more.json.
package stubs.server.kt;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class KtMore implements KtServer.Area {

    // ---- the seed, as read by Gson ----
    static final class Seed {
        List<Profile> profiles;
        Package download;
    }

    /** What a user's profile counts (userinfo). */
    static final class Profile {
        int uid;
        int sex;
        int points;
        int fansCount;
        int concernCount;
        int loginCount;
        int broadcastNum;
        String regDate;
    }

    /** The package behind the version's download link. */
    static final class Package {
        String path;
        String entry;
        int padding;
    }

    /** A teacher's SMS settings: parents' messages (status 1 receives) and the school's notices. */
    static final class TeacherSms {
        int status = 1;
        boolean notifySms = true;
    }

    /** A parent's SMS settings for one child: each flag true turns that SMS off. */
    static final class ParentSms {
        boolean smsDisabled;
        boolean smsnoticeDisabled;
        boolean teasynDisabled;
        boolean teanoticeDisabled;
    }

    private final KtData data;
    private final Map<Integer, Profile> profiles = new HashMap<>();
    private final Package download;
    private final Map<Integer, TeacherSms> teacherSms = new HashMap<>();
    /** By parent uid, then child uid. */
    private final Map<Integer, Map<Integer, ParentSms>> parentSms = new HashMap<>();

    public KtMore(KtData data) {
        this.data = data;
        Seed seed = load();
        for (Profile p : seed.profiles) {
            profiles.put(p.uid, p);
        }
        download = seed.download;
    }

    private static Seed load() {
        try (InputStream in = KtMore.class.getClassLoader().getResourceAsStream("kt-more.json")) {
            if (in == null) {
                throw new IllegalStateException("kt-more.json is not on the class path");
            }
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void register(KtServer server) {
        server.on("/api/user/userinfo", this::userInfo);
        server.on("/api/auth/change_child", this::changeChild);
        server.on("/api/user/teacher_smssetset", call -> teacherSms(data.caller(call)));
        server.on("/api/user/teacher_sms_setting", this::setTeacherSms);
        server.on("/api/user/parent_smssetset", call -> parentSms(call, "family"));
        server.on("/api/user/parent_smsset_set", this::setParentSms);
        server.on(download.path, call -> packageBytes());
    }

    /** The caller's profile and counts, as MoreFragment reads them. */
    private Object userInfo(KtServer.Call call) {
        KtData.User u = data.caller(call);
        Profile p = profiles.getOrDefault(u.uid, new Profile());
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("enabled", true);
        user.put("role", u.role);
        user.put("username", u.username);
        user.put("name", u.name);
        user.put("portraits_code", u.portraits);
        user.put("sex", p.sex);
        user.put("points", p.points);
        user.put("fans_count", p.fansCount);
        user.put("concern_count", p.concernCount);
        user.put("login_count", p.loginCount);
        user.put("reg_date", p.regDate);
        user.put("school_id", String.valueOf(data.school.id));
        Map<String, Object> body = KtAccount.ok("user", user);
        body.put("broadcast_num", p.broadcastNum);
        return body;
    }

    /** A parent's account becomes one of the children's: a session of the child, and the child's profile. */
    private Object changeChild(KtServer.Call call) {
        KtData.User parent = data.caller(call);
        int childUid = call.num("childUid");
        if (parent.role != KtData.ROLE_PARENT || !parent.children.contains(childUid)) {
            throw new KtServer.KtError(403, "不能切换到该学生");
        }
        KtData.User child = data.user(childUid);
        KtData.Clazz c = data.clazz(child.classId);
        Map<String, Object> body = KtAccount.ok("uid", child.uid);
        body.put("role", child.role);
        body.put("token", data.signIn(child));
        body.put("name", child.name);
        body.put("portraits", child.portraits);
        body.put("schoolId", data.school.id);
        body.put("schoolName", data.school.name);
        body.put("gradeId", c.gradeId);
        body.put("classId", c.classId);
        body.put("className", c.name);
        body.put("isSubscribed", child.isSubscribed);
        return body;
    }

    private synchronized TeacherSms teacherSmsOf(KtData.User u) {
        if (u.role != KtData.ROLE_TEACHER) {
            throw new KtServer.KtError(403, "只有老师有此设置");
        }
        return teacherSms.computeIfAbsent(u.uid, uid -> new TeacherSms());
    }

    private Object teacherSms(KtData.User u) {
        TeacherSms s = teacherSmsOf(u);
        Map<String, Object> set = new LinkedHashMap<>();
        set.put("notify_sms", s.notifySms);
        set.put("status", s.status);
        return KtAccount.ok("body", set);
    }

    private Object setTeacherSms(KtServer.Call call) {
        KtData.User u = data.caller(call);
        TeacherSms s = teacherSmsOf(u);
        synchronized (this) {
            s.status = call.num("status");
            s.notifySms = call.num("notify_sms") == 1;
        }
        return teacherSms(u);
    }

    /** The parent's settings for the child the call names, or else the session's current child. */
    private synchronized ParentSms parentSmsOf(KtServer.Call call) {
        KtData.Session session = data.session(call);
        KtData.User parent = data.user(session.uid);
        if (parent.role != KtData.ROLE_PARENT) {
            throw new KtServer.KtError(403, "只有家长有此设置");
        }
        String given = call.params.get("child_uid");
        int childUid = given == null || given.isEmpty() ? session.currentChildUid : call.num("child_uid");
        if (!parent.children.contains(childUid)) {
            throw new KtServer.KtError(403, "不是该学生的家长");
        }
        return parentSms.computeIfAbsent(parent.uid, uid -> new HashMap<>())
                .computeIfAbsent(childUid, uid -> new ParentSms());
    }

    private Object parentSms(KtServer.Call call, String key) {
        ParentSms s = parentSmsOf(call);
        Map<String, Object> set = new LinkedHashMap<>();
        synchronized (this) {
            set.put("sms_disabled", s.smsDisabled);
            set.put("smsnotice_disabled", s.smsnoticeDisabled);
            set.put("teasyn_disabled", s.teasynDisabled);
            set.put("teanotice_disabled", s.teanoticeDisabled);
        }
        return KtAccount.ok(key, set);
    }

    private Object setParentSms(KtServer.Call call) {
        ParentSms s = parentSmsOf(call);
        boolean disabled = call.num("sms_value") == 1;
        synchronized (this) {
            switch (call.text("sms_name")) {
                case "sys_syn":
                    s.smsDisabled = disabled;
                    break;
                case "sys_notice":
                    s.smsnoticeDisabled = disabled;
                    break;
                case "teacher_syn":
                    s.teasynDisabled = disabled;
                    break;
                case "teacher_notice":
                    s.teanoticeDisabled = disabled;
                    break;
                default:
                    throw new KtServer.KtError(400, "未知的短信设置: " + call.params.get("sms_name"));
            }
        }
        return parentSms(call, "body");
    }

    /** The offered package: an archive (an APK is a zip) whose one entry names the version on offer. */
    private byte[] packageBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(download.entry));
            zip.write((data.version.versionName + "\n").getBytes(StandardCharsets.UTF_8));
            zip.write(new byte[download.padding]);
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
