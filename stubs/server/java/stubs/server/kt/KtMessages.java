// Stand-in for KT's message server area: messages and SMS between users (/api/msg/*: inbox, outbox, detail, read,
// delete, send, group sends, unread totals), system notices, SMS templates and the class contacts (/api/user/class_teachers,
// teachers, parents, students, all_users). Messages live in memory, seeded from kt-msg.json; the users come from KtData.
package stubs.server.kt;

import com.google.gson.Gson;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class KtMessages implements KtServer.Area {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int MSG = 1;
    private static final int SMS = 2;

    // ---- the seed, as read by Gson ----
    static final class Seed {
        List<Msg> messages = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        List<TemplateSet> templates = new ArrayList<>();
    }

    /** One message or SMS; each side keeps its own copy's state (read by the receiver, deleted by either). */
    static final class Msg {
        int id;
        int clientType = MSG;
        int from;
        int to;
        int stu;
        String content;
        String sendTime;
        boolean read;
        boolean recvDeleted;
        boolean sendDeleted;
    }

    static final class Notice {
        int id;
        String title;
        String date;
        int top;
        String address = "";
        String content;
        /** The roles it is sent to (1 parent, 2 student, 3 teacher); empty: everyone. */
        List<Integer> roles = new ArrayList<>();
    }

    static final class TemplateSet {
        String title;
        List<Map<String, String>> templets = new ArrayList<>();
    }

    private final KtData data;
    private final Seed seed;

    public KtMessages(KtData data) {
        this.data = data;
        seed = KtData.seed("kt-msg.json", Seed.class);
        data.onNewsCheck(u -> unread(u.uid, MSG) + unread(u.uid, SMS) > 0);
    }

    @Override
    public void register(KtServer server) {
        server.on("/api/msg/receive", call -> box(call, MSG, true));
        server.on("/api/msg/sms_receive", call -> box(call, SMS, true));
        server.on("/api/msg/outmsg", call -> box(call, MSG, false));
        server.on("/api/msg/outsms", call -> box(call, SMS, false));
        server.on("/api/msg/recevie_detail", call -> detail(call, MSG, true));
        server.on("/api/msg/sms_receiver_detail", call -> detail(call, SMS, true));
        server.on("/api/msg/out_detail", call -> detail(call, MSG, false));
        server.on("/api/msg/sms_send_detail", call -> detail(call, SMS, false));
        server.on("/api/msg/readmsg", this::read);
        server.on("/api/msg/recv_del", call -> delete(call, MSG, true));
        server.on("/api/msg/sms_recv_del", call -> delete(call, SMS, true));
        server.on("/api/msg/send_del", call -> delete(call, MSG, false));
        server.on("/api/msg/sms_send_del", call -> delete(call, SMS, false));
        server.on("/api/msg/receive_newtotal", call -> news(call, MSG));
        server.on("/api/msg/sms_receive_newtotal", call -> news(call, SMS));
        server.on("/api/msg/send_msg", call -> send(call, MSG));
        server.on("/api/msg/send_sms", call -> send(call, SMS));
        server.on("/api/msg/batchsend", this::batchSend);
        server.on("/api/msg/mass_send_sms", this::massSendSms);
        server.on("/api/msg/sms_templets", this::templates);
        server.on("/api/msg/recvsys", this::notices);
        server.on("/api/msg/recvsys_detail", this::notice);
        server.on("/api/user/class_teachers", this::classTeachers);
        server.on("/api/user/teachers", this::teachers);
        server.on("/api/user/parents", call -> classUsers(call, KtData.ROLE_PARENT));
        server.on("/api/user/students", call -> classUsers(call, KtData.ROLE_STUDENT));
        server.on("/api/user/all_users", this::allUsers);
    }

    // ---- messages and SMS ----

    /** The inbox (receive) or outbox of one kind, newest first, paged by offset/limit. */
    private synchronized Object box(KtServer.Call call, int type, boolean receive) {
        int me = data.caller(call).uid;
        String now = now();
        List<Msg> list = new ArrayList<>();
        for (Msg m : seed.messages) {
            if (m.clientType == type && (receive ? m.to == me && !m.recvDeleted && m.sendTime.compareTo(now) <= 0
                    : m.from == me && !m.sendDeleted)) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparing((Msg m) -> m.sendTime).thenComparingInt(m -> m.id).reversed());
        int offset = Math.max(0, optNum(call, "offset", 0));
        int limit = Math.max(1, optNum(call, "limit", 20));
        return KtServer.page(ok(), list, offset, limit, m -> json(m, receive));
    }

    private synchronized Object detail(KtServer.Call call, int type, boolean receive) {
        Msg m = own(data.caller(call).uid, call.num("msgid"), type, receive);
        if (m == null) {
            throw new KtServer.KtError(404, "消息不存在");
        }
        Map<String, Object> body = ok();
        body.put("body", json(m, receive));
        return body;
    }

    /** Marks the caller's received messages (any kind) among ids as read. */
    private synchronized Object read(KtServer.Call call) {
        int me = data.caller(call).uid;
        for (int id : ids(call, "ids")) {
            for (Msg m : seed.messages) {
                if (m.id == id && m.to == me) {
                    m.read = true;
                }
            }
        }
        return result(true, "已标为已读");
    }

    /** Deletes the caller's copy: from the inbox (the receiver's) or the outbox (the sender's). */
    private synchronized Object delete(KtServer.Call call, int type, boolean receive) {
        int me = data.caller(call).uid;
        int count = 0;
        for (int id : ids(call, "ids")) {
            Msg m = own(me, id, type, receive);
            if (m != null) {
                if (receive) {
                    m.recvDeleted = true;
                } else {
                    m.sendDeleted = true;
                }
                count++;
            }
        }
        return count > 0 ? result(true, "删除成功") : result(false, "消息不存在");
    }

    private synchronized Object news(KtServer.Call call, int type) {
        Map<String, Object> body = ok();
        body.put("news", unread(data.caller(call).uid, type));
        return body;
    }

    /** One message or SMS to one user (touid); stu: the child a parent writes about. */
    private synchronized Object send(KtServer.Call call, int type) {
        KtData.User me = data.caller(call);
        KtData.User to = data.user(call.num("touid"));
        String content = call.params.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return result(false, "内容不能为空");
        }
        Msg m = add(type, me.uid, to.uid, content, now());
        m.stu = optNum(call, "stu", 0);
        return result(true, "发送成功");
    }

    /**
     * A group message from a teacher. personClass: 0 students, 1 parents; style: 0 the classes of destClassIds,
     * 1 the users picked (destStudentUids or destParentIds); sms: the text.
     */
    private synchronized Object batchSend(KtServer.Call call) {
        KtData.User me = data.caller(call);
        if (me.role != KtData.ROLE_TEACHER) {
            return result(false, "只有老师可以群发消息");
        }
        String content = call.params.getOrDefault("sms", "").trim();
        if (content.isEmpty()) {
            return result(false, "内容不能为空");
        }
        boolean parents = call.num("personClass") == 1;
        Set<Integer> to = new LinkedHashSet<>();
        if (call.num("style") == 0) {
            for (int classId : ids(call, "destClassIds")) {
                if (me.classes.contains(classId)) {
                    for (KtData.User u : parents ? data.parents(classId) : data.students(classId)) {
                        to.add(u.uid);
                    }
                }
            }
        } else {
            for (int uid : ids(call, parents ? "destParentIds" : "destStudentUids")) {
                if (data.user(uid).role == (parents ? KtData.ROLE_PARENT : KtData.ROLE_STUDENT)) {
                    to.add(uid);
                }
            }
        }
        if (to.isEmpty()) {
            return result(false, "请选择发送对象");
        }
        String now = now();
        for (int uid : to) {
            add(MSG, me.uid, uid, content, now);
        }
        return result(true, "已发送给" + to.size() + "人");
    }

    /**
     * A group SMS from a teacher to the parents of the classes (catId "cls") or students ("users") in chkprop;
     * appendP puts the parent's name first, appendT the teacher's name last; sendTimer 1 sends at day hour:minute.
     */
    private synchronized Object massSendSms(KtServer.Call call) {
        KtData.User me = data.caller(call);
        if (me.role != KtData.ROLE_TEACHER) {
            return result(false, "只有老师可以群发短信");
        }
        String content = call.params.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return result(false, "短信内容不能为空");
        }
        Map<Integer, KtData.User> to = new LinkedHashMap<>();
        boolean byClass = !"users".equals(call.params.get("catId"));
        for (int id : ids(call, "chkprop")) {
            if (byClass) {
                if (me.classes.contains(id)) {
                    for (KtData.User parent : data.parents(id)) {
                        to.put(parent.uid, parent);
                    }
                }
            } else {
                for (KtData.User parent : data.users()) {
                    if (parent.role == KtData.ROLE_PARENT && parent.children.contains(id)) {
                        to.put(parent.uid, parent);
                    }
                }
            }
        }
        if (to.isEmpty()) {
            return result(false, "请选择发送对象");
        }
        String sendTime = now();
        if (optNum(call, "sendTimer", 0) == 1) {
            sendTime = String.format("%s %02d:%02d:00", call.text("day"), call.num("hour"), call.num("minute"));
        }
        boolean prefix = optNum(call, "appendP", 0) == 1;
        boolean suffix = optNum(call, "appendT", 0) == 1;
        for (KtData.User parent : to.values()) {
            add(SMS, me.uid, parent.uid, (prefix ? parent.name + "：" : "") + content + (suffix ? "——" + me.name : ""),
                    sendTime);
        }
        return result(true, "已发送给" + to.size() + "位家长");
    }

    private Object templates(KtServer.Call call) {
        data.caller(call);
        Map<String, Object> body = ok();
        body.put("body", seed.templates);
        return body;
    }

    // ---- system notices ----

    private Object notices(KtServer.Call call) {
        KtData.User me = data.caller(call);
        List<Notice> list = new ArrayList<>();
        for (Notice n : seed.notices) {
            if (n.roles.isEmpty() || n.roles.contains(me.role)) {
                list.add(n);
            }
        }
        list.sort(Comparator.comparingInt((Notice n) -> n.top).thenComparing(n -> n.date).reversed());
        int offset = Math.max(0, optNum(call, "offset", 0));
        int limit = Math.max(1, optNum(call, "limit", 10));
        return KtServer.page(ok(), list, offset, limit, n -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", n.id);
            item.put("title", n.title);
            item.put("date", n.date);
            item.put("top", n.top);
            item.put("address", n.address);
            return item;
        });
    }

    private Object notice(KtServer.Call call) {
        KtData.User me = data.caller(call);
        int id = call.num("noticeid");
        for (Notice n : seed.notices) {
            if (n.id == id && (n.roles.isEmpty() || n.roles.contains(me.role))) {
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("id", n.id);
                detail.put("title", n.title);
                detail.put("date", n.date);
                detail.put("content", n.content);
                Map<String, Object> body = ok();
                body.put("body", detail);
                return body;
            }
        }
        throw new KtServer.KtError(404, "通知不存在");
    }

    // ---- contacts ----

    /** The teachers of the caller's class (a student's own, a parent's current child's). */
    private Object classTeachers(KtServer.Call call) {
        int classId = classOf(call);
        List<Object> users = new ArrayList<>();
        for (KtData.User u : data.teachers(classId)) {
            users.add(contact(u, classId));
        }
        return contacts(users);
    }

    /** The school's teachers, each with the caller's class. */
    private Object teachers(KtServer.Call call) {
        int classId = classOf(call);
        List<Object> users = new ArrayList<>();
        for (KtData.User u : data.users()) {
            if (u.role == KtData.ROLE_TEACHER) {
                users.add(contact(u, classId));
            }
        }
        return contacts(users);
    }

    /** The students or parents of class_id (a teacher's class), or of the caller's class. */
    private Object classUsers(KtServer.Call call, int role) {
        KtData.User me = data.caller(call);
        int classId;
        if (me.role == KtData.ROLE_TEACHER) {
            classId = call.num("class_id");
            if (!me.classes.contains(classId)) {
                throw new KtServer.KtError(403, "无权查看该班级");
            }
        } else {
            classId = classOf(call);
        }
        List<Object> users = new ArrayList<>();
        for (KtData.User u : role == KtData.ROLE_PARENT ? data.parents(classId) : data.students(classId)) {
            users.add(contact(u, classId));
        }
        return contacts(users);
    }

    /** A teacher's parents (type 1) or students (type 2) of all their classes, each with its class_id. */
    private Object allUsers(KtServer.Call call) {
        KtData.User me = data.caller(call);
        boolean parents = call.num("type") == 1;
        List<Object> users = new ArrayList<>();
        for (int classId : me.classes) {
            for (KtData.User u : parents ? data.parents(classId) : data.students(classId)) {
                users.add(contact(u, classId));
            }
        }
        return contacts(users);
    }

    /** A student's class, or the class of a parent's current child. */
    private int classOf(KtServer.Call call) {
        KtData.Session session = data.session(call);
        KtData.User me = data.user(session.uid);
        if (me.role == KtData.ROLE_STUDENT) {
            return me.classId;
        }
        if (me.role == KtData.ROLE_PARENT && session.currentChildUid != 0) {
            return data.user(session.currentChildUid).classId;
        }
        throw new KtServer.KtError(400, "缺少参数 class_id");
    }

    private static Map<String, Object> contact(KtData.User u, int classId) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("uid", u.uid);
        item.put("name", u.name);
        item.put("role", u.role);
        item.put("portraits", u.portraits == null ? "" : u.portraits);
        item.put("class_id", classId);
        return item;
    }

    private static Object contacts(List<Object> users) {
        Map<String, Object> body = ok();
        body.put("body", users);
        return body;
    }

    // ---- helpers ----

    private Msg add(int type, int from, int to, String content, String sendTime) {
        Msg m = new Msg();
        m.id = data.nextId();
        m.clientType = type;
        m.from = from;
        m.to = to;
        m.content = content;
        m.sendTime = sendTime;
        seed.messages.add(m);
        return m;
    }

    /** The caller's copy of message id: received (not deleted by the receiver) or sent (not deleted by the sender). */
    private Msg own(int me, int id, int type, boolean receive) {
        for (Msg m : seed.messages) {
            if (m.id == id && m.clientType == type
                    && (receive ? m.to == me && !m.recvDeleted : m.from == me && !m.sendDeleted)) {
                return m;
            }
        }
        return null;
    }

    private synchronized int unread(int me, int type) {
        String now = now();
        return count(m -> m.clientType == type && m.to == me && !m.recvDeleted && !m.read
                && m.sendTime.compareTo(now) <= 0);
    }

    private int count(Predicate<Msg> which) {
        int n = 0;
        for (Msg m : seed.messages) {
            if (which.test(m)) {
                n++;
            }
        }
        return n;
    }

    /** An inbox item's status is the receiver's (1 read, 2 unread); a sender's own copy is read. */
    private Map<String, Object> json(Msg m, boolean receive) {
        KtData.User from = data.user(m.from);
        KtData.User to = data.user(m.to);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", m.id);
        item.put("client_type", m.clientType);
        item.put("status", !receive || m.read ? 1 : 2);
        item.put("from_uid", m.from);
        item.put("from_nickname", from == null ? "" : from.name);
        item.put("to_uid", m.to);
        item.put("to_nickname", to == null ? "" : to.name);
        item.put("content", m.content);
        item.put("send_time", m.sendTime);
        return item;
    }

    /** Comma-separated or repeated ids (the form's repeated keys arrive joined by commas). */
    private static List<Integer> ids(KtServer.Call call, String name) {
        List<Integer> ids = new ArrayList<>();
        String v = call.params.get(name);
        if (v != null) {
            for (String id : v.split(",")) {
                if (!id.trim().isEmpty()) {
                    try {
                        ids.add(Integer.parseInt(id.trim()));
                    } catch (NumberFormatException e) {
                        throw new KtServer.KtError(400, "参数无效 " + name + "=" + v);
                    }
                }
            }
        }
        return ids;
    }

    private static int optNum(KtServer.Call call, String name, int fallback) {
        String v = call.params.get(name);
        return v == null || v.isEmpty() ? fallback : call.num(name);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static Map<String, Object> ok() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("result", true);
        return body;
    }

    private static Map<String, Object> result(boolean result, String message) {
        Map<String, Object> body = ok();
        body.put("result", result);
        body.put("message", message);
        return body;
    }
}
