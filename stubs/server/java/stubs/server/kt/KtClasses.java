// Stand-in for KT's class-tab area of its server (/api/uclass/*): notices and homework a teacher publishes to
// classes, kept in memory per class, listed (paged), detailed, updated, pinned and deleted as KT's screens ask.
package stubs.server.kt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class KtClasses implements KtServer.Area {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static final class Notice {
        long id;
        int classId;
        long uid;
        String username;
        String title;
        String content;
        int top;
        int sms;
        int messages;
        String createDate;
        String lastUpdateDate;
    }

    static final class Homework {
        long id;
        int gradeId;
        int classId;
        long uid;
        int subjectId;
        String content;
        int sms;
        int messages;
        String createDate;
        String lastUpdateTime;
        String homeworkTime;
    }

    private final KtData data;
    private final List<Notice> notices = new ArrayList<>();
    private final List<Homework> homework = new ArrayList<>();

    public KtClasses(KtData data) {
        this.data = data;
    }

    @Override
    public void register(KtServer server) {
        server.on("/api/uclass/notice", this::noticeList);
        server.on("/api/uclass/notice_pub", this::noticePub);
        server.on("/api/uclass/notice_detail", this::noticeDetail);
        server.on("/api/uclass/notice_update", this::noticeUpdate);
        server.on("/api/uclass/notice_astop", this::noticeAsTop);
        server.on("/api/uclass/notice_del", this::noticeDel);
        server.on("/api/uclass/weekhomework", this::homeworkWeek);
        server.on("/api/uclass/homework_pub", this::homeworkPub);
        server.on("/api/uclass/homework_detail", this::homeworkDetail);
        server.on("/api/uclass/homework_update", this::homeworkUpdate);
        server.on("/api/uclass/homework_del", this::homeworkDel);
    }

    // ---- notices ----

    private synchronized Object noticeList(KtServer.Call call) {
        int classId = member(call);
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices) {
            if (n.classId == classId) {
                list.add(n);
            }
        }
        // pinned first, then the latest
        list.sort(Comparator.comparingInt((Notice n) -> -n.top)
                .thenComparing((Notice n) -> n.lastUpdateDate, Comparator.reverseOrder())
                .thenComparingLong(n -> -n.id));
        int offset = optNum(call, "offset", 0);
        int limit = optNum(call, "limit", 10);
        List<Object> items = new ArrayList<>();
        for (int i = offset; i < list.size() && i < offset + limit; i++) {
            items.add(json(list.get(i)));
        }
        Map<String, Object> out = ok("ok");
        out.put("total", list.size());
        out.put("items", items);
        return out;
    }

    private synchronized Object noticePub(KtServer.Call call) {
        KtData.User me = teacher(call);
        String title = call.text("title");
        String content = call.text("content");
        Notice first = null;
        for (int classId : classIds(call.text("class_ids"))) {
            teaches(me, classId);
            Notice n = new Notice();
            n.id = data.nextId();
            n.classId = classId;
            n.uid = me.uid;
            n.username = me.name;
            n.title = title;
            n.content = content;
            n.top = optNum(call, "top", 0);
            n.sms = optNum(call, "sms", 0);
            n.messages = optNum(call, "messages", 0);
            n.createDate = now();
            n.lastUpdateDate = n.createDate;
            notices.add(n);
            if (first == null) {
                first = n;
            }
        }
        Map<String, Object> out = ok("发布成功");
        out.put("body", json(first));
        return out;
    }

    private synchronized Object noticeDetail(KtServer.Call call) {
        data.caller(call);
        Map<String, Object> out = ok("ok");
        out.put("body", json(notice(call.text("id"))));
        return out;
    }

    private synchronized Object noticeUpdate(KtServer.Call call) {
        KtData.User me = teacher(call);
        Notice n = own(me, notice(call.text("id")));
        n.title = call.text("title");
        n.content = call.text("content");
        String classIds = call.params.get("class_ids");
        if (classIds != null && !classIds.isEmpty()) {
            int classId = classIds(classIds).get(0);
            teaches(me, classId);
            n.classId = classId;
        }
        n.sms = optNum(call, "sms", n.sms);
        n.messages = optNum(call, "messages", n.messages);
        // the edit form hides the pin option of a pinned notice and sends 0 for it: it stays pinned
        n.top = Math.max(n.top, optNum(call, "top", 0));
        n.lastUpdateDate = now();
        Map<String, Object> out = ok("更新成功");
        out.put("body", json(n));
        return out;
    }

    private synchronized Object noticeAsTop(KtServer.Call call) {
        KtData.User me = teacher(call);
        Notice n = notice(call.text("id"));
        if (n.classId != call.num("class_id")) {
            throw new KtServer.KtError(404, "公告不存在");
        }
        own(me, n).top = call.num("top") == 1 ? 1 : 0;
        Map<String, Object> out = ok(n.top == 1 ? "置顶成功" : "已取消置顶");
        out.put("body", json(n));
        return out;
    }

    private synchronized Object noticeDel(KtServer.Call call) {
        KtData.User me = teacher(call);
        notices.remove(own(me, notice(call.text("id"))));
        return ok("删除成功");
    }

    private Notice notice(String id) {
        for (Notice n : notices) {
            if (String.valueOf(n.id).equals(id)) {
                return n;
            }
        }
        throw new KtServer.KtError(404, "公告不存在");
    }

    private static Notice own(KtData.User me, Notice n) {
        if (n.uid != me.uid) {
            throw new KtServer.KtError(403, "不是您发布的公告");
        }
        return n;
    }

    private static Map<String, Object> json(Notice n) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", n.id);
        o.put("title", n.title);
        o.put("content", n.content);
        o.put("top", n.top);
        o.put("sms", n.sms);
        o.put("messages", n.messages);
        o.put("class_id", n.classId);
        o.put("uid", n.uid);
        o.put("username", n.username);
        o.put("create_date", n.createDate);
        o.put("last_update_date", n.lastUpdateDate);
        return o;
    }

    // ---- homework ----

    private synchronized Object homeworkWeek(KtServer.Call call) {
        int classId = member(call);
        Calendar from = Calendar.getInstance();
        from.setTime(day(call.text("homework_time")));
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 7);
        List<Object> items = new ArrayList<>();
        for (Homework h : homework) {
            Date when = day(h.homeworkTime.substring(0, 10));
            if (h.classId == classId && !when.before(from.getTime()) && when.before(to.getTime())) {
                items.add(json(h));
            }
        }
        Map<String, Object> out = ok("ok");
        out.put("homework", items);
        return out;
    }

    private synchronized Object homeworkPub(KtServer.Call call) {
        KtData.User me = teacher(call);
        String content = call.text("content");
        String day = new SimpleDateFormat("yyyy-MM-dd").format(day(call.text("homework_time")));
        Homework first = null;
        for (int classId : classIds(call.text("class_ids"))) {
            teaches(me, classId);
            Homework h = new Homework();
            h.id = data.nextId();
            h.classId = classId;
            h.gradeId = optNum(call, "grade_id", 0);
            h.uid = me.uid;
            h.subjectId = call.num("subject_id");
            h.content = content;
            h.sms = optNum(call, "sms", 0);
            h.messages = optNum(call, "messages", 0);
            h.homeworkTime = day + " 00:00:00";
            h.createDate = now();
            h.lastUpdateTime = h.createDate;
            homework.add(h);
            if (first == null) {
                first = h;
            }
        }
        Map<String, Object> out = ok("发布成功");
        out.put("body", json(first));
        return out;
    }

    private synchronized Object homeworkDetail(KtServer.Call call) {
        data.caller(call);
        Map<String, Object> out = ok("ok");
        out.put("body", json(homework(call.text("id"))));
        return out;
    }

    private synchronized Object homeworkUpdate(KtServer.Call call) {
        KtData.User me = teacher(call);
        String content = call.text("content");
        Homework first = null;
        for (String id : call.text("ids").split(",")) {
            Homework h = own(me, homework(id.trim()));
            h.content = content;
            h.subjectId = optNum(call, "subject_id", h.subjectId);
            h.sms = optNum(call, "sms", h.sms);
            h.messages = optNum(call, "messages", h.messages);
            h.lastUpdateTime = now();
            if (first == null) {
                first = h;
            }
        }
        Map<String, Object> out = ok("更新成功");
        out.put("body", json(first));
        return out;
    }

    private synchronized Object homeworkDel(KtServer.Call call) {
        KtData.User me = teacher(call);
        homework.remove(own(me, homework(call.text("id"))));
        return ok("删除成功");
    }

    private Homework homework(String id) {
        for (Homework h : homework) {
            if (String.valueOf(h.id).equals(id)) {
                return h;
            }
        }
        throw new KtServer.KtError(404, "作业不存在");
    }

    private static Homework own(KtData.User me, Homework h) {
        if (h.uid != me.uid) {
            throw new KtServer.KtError(403, "不是您布置的作业");
        }
        return h;
    }

    private static Map<String, Object> json(Homework h) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", h.id);
        o.put("grade_id", h.gradeId);
        o.put("class_id", h.classId);
        o.put("uid", h.uid);
        o.put("subject_id", h.subjectId);
        o.put("content", h.content);
        o.put("messages", h.messages);
        o.put("sms", h.sms);
        o.put("create_date", h.createDate);
        o.put("last_update_time", h.lastUpdateTime);
        o.put("homework_time", h.homeworkTime);
        return o;
    }

    // ---- shared ----

    /** The signed-in teacher making the call; others are refused. */
    private KtData.User teacher(KtServer.Call call) {
        KtData.User me = data.caller(call);
        if (me.role != KtData.ROLE_TEACHER) {
            throw new KtServer.KtError(403, "只有老师可以操作");
        }
        return me;
    }

    /** The call's class_id, refused when the caller is not of that class. */
    private int member(KtServer.Call call) {
        KtData.User me = data.caller(call);
        int classId = call.num("class_id");
        if (!data.classIdsOf(me).contains(classId)) {
            throw new KtServer.KtError(403, "您不在该班级");
        }
        return classId;
    }

    private void teaches(KtData.User me, int classId) {
        data.clazz(classId);
        if (!me.classes.contains(classId)) {
            throw new KtServer.KtError(403, "您不是该班级的老师");
        }
    }

    private static Map<String, Object> ok(String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 200);
        out.put("message", message);
        return out;
    }

    private static List<Integer> classIds(String ids) {
        List<Integer> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            try {
                list.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                throw new KtServer.KtError(400, "参数无效 class_ids=" + ids);
            }
        }
        return list;
    }

    private static int optNum(KtServer.Call call, String name, int absent) {
        String v = call.params.get(name);
        return v == null || v.isEmpty() ? absent : call.num(name);
    }

    /** A day as KT sends it: "2024-03-04", or with blank-padded fields ("2024- 3- 4"). */
    private static Date day(String text) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            return f.parse(text.replace(" ", ""));
        } catch (ParseException e) {
            throw new KtServer.KtError(400, "日期无效 " + text);
        }
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }
}
