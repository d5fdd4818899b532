// Stand-in for KT's class-tab area of its server (/api/uclass/*): notices and homework a teacher publishes to
// classes, kept in memory per class, listed (paged), detailed, updated, pinned and deleted as KT's screens ask;
// praise of students (genres from kt-classes.json, counted per student), class votes (options, joins, results
// counted from the joins) and each class's timetable (kt-classes.json; a lesson changed for good or for the
// current week only).
package stubs.server.kt;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

    // ---- the seed (kt-classes.json), as read by Gson ----
    static final class Seed {
        List<Genre> praiseGenres;
        Term term;
        List<Timetable> timetables;
    }

    static final class Genre {
        int id;
        String name;
        int genres;
    }

    static final class Term {
        int schoolYear;
        int term;
        /** The term week the server's today falls in. */
        int currentWeek;
    }

    static final class Timetable {
        int classId;
        int uid;
        /** Monday to Friday, ten lessons a day ("" for none). */
        List<List<String>> days;
    }

    static final class Praise {
        long id;
        int classId;
        int uid;
        long teacherUid;
        String teacherName;
        int genre;
        String description;
        int sms;
        int messages;
        String createDate;
    }

    static final class VoteOption {
        long id;
        String content;
    }

    static final class Join {
        int uid;
        List<Long> options = new ArrayList<>();
        boolean anonymous;
        String time;
    }

    static final class Vote {
        long id;
        int classId;
        int uid;
        String title;
        String description;
        String photo;
        int multiple;
        boolean visible;
        boolean anonymous;
        int roleLimit;
        boolean sms;
        boolean messages;
        int releaseFlag;
        String beginDatetime;
        String endDatetime;
        final List<VoteOption> options = new ArrayList<>();
        final List<Join> joins = new ArrayList<>();
    }

    static final class LessonPlan {
        long id;
        int classId;
        int uid;
        /** 1 (Monday) to 5 (Friday). */
        int weekNum;
        final String[] lessons = new String[10];
    }

    static final class LessonEdit {
        long id;
        long lessonPlanId;
        int week;
        int num;
        int uid;
        String oldSubject;
        String newSubject;
        String createTime;
    }

    private final KtData data;
    private final List<Notice> notices = new ArrayList<>();
    private final List<Homework> homework = new ArrayList<>();
    private final List<Genre> genres;
    private final List<Praise> praises = new ArrayList<>();
    private final List<Vote> votes = new ArrayList<>();
    private final Term term;
    /** Monday of the term's first week. */
    private final Calendar termStart;
    private final List<LessonPlan> lessonPlans = new ArrayList<>();
    private final List<LessonEdit> lessonEdits = new ArrayList<>();

    public KtClasses(KtData data) {
        this.data = data;
        Seed seed = KtData.seed("kt-classes.json", Seed.class);
        genres = seed.praiseGenres;
        term = seed.term;
        termStart = monday(Calendar.getInstance());
        termStart.add(Calendar.DAY_OF_MONTH, -7 * (term.currentWeek - 1));
        for (Timetable t : seed.timetables) {
            for (int day = 0; day < t.days.size(); day++) {
                LessonPlan plan = new LessonPlan();
                plan.id = data.nextId();
                plan.classId = t.classId;
                plan.uid = t.uid;
                plan.weekNum = day + 1;
                for (int i = 0; i < plan.lessons.length; i++) {
                    plan.lessons[i] = i < t.days.get(day).size() ? t.days.get(day).get(i) : "";
                }
                lessonPlans.add(plan);
            }
        }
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
        server.on("/api/uclass/praiser", this::praiserList);
        server.on("/api/uclass/praiser_genres", this::praiserGenres);
        server.on("/api/uclass/praiser_pub", this::praiserPub);
        server.on("/api/uclass/vote", this::voteList);
        server.on("/api/uclass/vote_pub", this::votePub);
        server.on("/api/uclass/vote_detail", this::voteDetail);
        server.on("/api/uclass/vote_join", this::voteJoin);
        server.on("/api/uclass/vote_add", this::voteAdd);
        server.on("/api/uclass/vote_del", this::voteDel);
        server.on("/api/uclass/lesson_plan_list", this::lessonPlanList);
        server.on("/api/uclass/update_lesson_plan", this::updateLessonPlan);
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
        return KtServer.page(ok("ok"), list, optNum(call, "offset", 0), optNum(call, "limit", 10), n -> json(n));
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

    // ---- praise ----

    /** The class's students, each with the praises received. */
    private synchronized Object praiserList(KtServer.Call call) {
        int classId = member(call);
        List<Object> students = new ArrayList<>();
        for (KtData.User u : data.students(classId)) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("uid", u.uid);
            o.put("role", u.role);
            o.put("name", u.name);
            o.put("portraits", u.portraits == null ? "" : u.portraits);
            o.put("class_id", u.classId);
            List<Object> list = new ArrayList<>();
            for (Praise p : praises) {
                if (p.uid == u.uid && p.classId == classId) {
                    list.add(json(p));
                }
            }
            o.put("praises", list);
            students.add(o);
        }
        Map<String, Object> out = ok("ok");
        out.put("students", students);
        return out;
    }

    private Object praiserGenres(KtServer.Call call) {
        data.caller(call);
        List<Object> types = new ArrayList<>();
        for (Genre g : genres) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", g.id);
            o.put("name", g.name);
            o.put("genres", g.genres);
            types.add(o);
        }
        Map<String, Object> out = ok("ok");
        out.put("praiseTypes", types);
        return out;
    }

    /** One praise per student and genre picked. */
    private synchronized Object praiserPub(KtServer.Call call) {
        KtData.User me = teacher(call);
        int classId = call.num("class_id");
        teaches(me, classId);
        List<Genre> picked = new ArrayList<>();
        for (int id : ids(call.text("genres"), "genres")) {
            picked.add(genre(id));
        }
        List<KtData.User> students = new ArrayList<>();
        for (int uid : ids(call.text("uids"), "uids")) {
            KtData.User u = data.user(uid);
            if (u.role != KtData.ROLE_STUDENT || u.classId != classId) {
                throw new KtServer.KtError(400, u.name + "不是本班学生");
            }
            students.add(u);
        }
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day(call.text("create_date")));
        for (KtData.User u : students) {
            for (Genre g : picked) {
                Praise p = new Praise();
                p.id = data.nextId();
                p.classId = classId;
                p.uid = u.uid;
                p.teacherUid = me.uid;
                p.teacherName = me.name;
                p.genre = g.id;
                p.description = g.name;
                p.sms = optNum(call, "sms", 0);
                p.messages = optNum(call, "messages", 0);
                p.createDate = date + " " + now().substring(11);
                praises.add(p);
            }
        }
        Map<String, Object> out = ok("表扬成功");
        out.put("result", 1);
        return out;
    }

    private Genre genre(int id) {
        for (Genre g : genres) {
            if (g.id == id) {
                return g;
            }
        }
        throw new KtServer.KtError(400, "表扬类型无效: " + id);
    }

    private static Map<String, Object> json(Praise p) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", p.id);
        o.put("teacher_uid", p.teacherUid);
        o.put("teacher_name", p.teacherName);
        o.put("genre", p.genre);
        o.put("sms", p.sms);
        o.put("messages", p.messages);
        o.put("description", p.description);
        o.put("create_date", p.createDate);
        return o;
    }

    // ---- votes ----

    /** The class's votes, latest first, paged; with each vote's options, the caller's own vote and whether it ended. */
    private synchronized Object voteList(KtServer.Call call) {
        KtData.User me = data.caller(call);
        int classId = call.num("classId");
        if (!data.classIdsOf(me).contains(classId)) {
            throw new KtServer.KtError(403, "您不在该班级");
        }
        List<Vote> list = new ArrayList<>();
        for (Vote v : votes) {
            if (v.classId == classId) {
                list.add(0, v);
            }
        }
        List<Object> options = new ArrayList<>();
        List<Object> results = new ArrayList<>();
        List<Object> finished = new ArrayList<>();
        int offset = optNum(call, "offset", 0);
        Map<String, Object> out = KtServer.page(ok("ok"), list, offset, optNum(call, "limit", 10), v -> {
            List<Object> opts = new ArrayList<>();
            for (VoteOption o : v.options) {
                opts.add(json(o));
            }
            options.add(opts);
            Join mine = joinOf(v, me.uid);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("simple_content", mine == null ? "" : contents(v, mine.options));
            result.put("vote_time", mine == null ? null : mine.time);
            results.add(result);
            finished.add(ended(v));
            return json(v);
        });
        // the vote list names its rows "votes", in the place of "items"
        out.put("votes", out.remove("items"));
        out.put("voteOptionList", options);
        out.put("voteResultList", results);
        out.put("finishList", finished);
        return out;
    }

    /** A vote in each class picked; result is the (first) new vote's id. */
    private synchronized Object votePub(KtServer.Call call) {
        KtData.User me = teacher(call);
        String title = call.text("title");
        List<String> options = new ArrayList<>();
        for (int i = 1; call.params.containsKey("options[" + i + "]"); i++) {
            String option = call.params.get("options[" + i + "]");
            if (!option.isEmpty()) {
                options.add(option);
            }
        }
        if (options.size() < 2) {
            throw new KtServer.KtError(400, "至少需要2个选项");
        }
        int multiple = optNum(call, "multiple", 1);
        if (multiple < 1 || multiple > options.size()) {
            throw new KtServer.KtError(400, "参数无效 multiple=" + multiple);
        }
        String end = call.text("end_datetime");
        time(end);
        Vote first = null;
        for (int classId : classIds(call.text("class_ids"))) {
            teaches(me, classId);
            Vote v = new Vote();
            v.id = data.nextId();
            v.classId = classId;
            v.uid = me.uid;
            v.title = title;
            v.description = call.params.getOrDefault("description", "");
            v.photo = call.params.getOrDefault("photo", "");
            v.multiple = multiple;
            v.visible = optNum(call, "visible", 1) == 1;
            v.anonymous = optNum(call, "anonymous", 0) == 1;
            v.roleLimit = call.num("role_limit");
            v.sms = optNum(call, "sms", 0) == 1;
            v.messages = optNum(call, "messages", 0) == 1;
            v.releaseFlag = optNum(call, "release_flag", 1);
            v.beginDatetime = now();
            v.endDatetime = end;
            for (String content : options) {
                VoteOption o = new VoteOption();
                o.id = data.nextId();
                o.content = content;
                v.options.add(o);
            }
            votes.add(v);
            if (first == null) {
                first = v;
            }
        }
        Map<String, Object> out = ok("发布成功");
        out.put("result", first.id);
        return out;
    }

    /** The vote with its options' counts, counted from the joins, and their shares. */
    private synchronized Object voteDetail(KtServer.Call call) {
        KtData.User me = data.caller(call);
        Vote v = vote(call.text("vid"));
        if (!data.classIdsOf(me).contains(v.classId)) {
            throw new KtServer.KtError(403, "您不在该班级");
        }
        int total = v.joins.size();
        List<Object> options = new ArrayList<>();
        Map<String, Object> rates = new LinkedHashMap<>();
        for (VoteOption o : v.options) {
            int count = 0;
            for (Join j : v.joins) {
                if (j.options.contains(o.id)) {
                    count++;
                }
            }
            String rate = (total == 0 ? 0 : Math.round(count * 100f / total)) + "%";
            Map<String, Object> m = json(o);
            m.put("select_count", count);
            m.put("description", rate);
            options.add(m);
            rates.put(String.valueOf(o.id), rate);
        }
        Map<String, Object> out = ok("ok");
        out.put("vote", json(v));
        out.put("voteTotal", total);
        out.put("voteOptions", options);
        out.put("voteOptionIntegerMap", rates);
        return out;
    }

    /** A student's or parent's vote: the options picked (ids, comma-joined), once, before the end. */
    private synchronized Object voteJoin(KtServer.Call call) {
        KtData.User me = data.caller(call);
        Vote v = vote(call.text("id"));
        if (!data.classIdsOf(me).contains(v.classId)
                || me.role == KtData.ROLE_TEACHER
                || (v.roleLimit != 12 && v.roleLimit != me.role)) {
            throw new KtServer.KtError(403, "您不能参与这个投票");
        }
        if (ended(v)) {
            throw new KtServer.KtError(400, "投票已结束");
        }
        if (joinOf(v, me.uid) != null) {
            throw new KtServer.KtError(400, "您已经投过票了");
        }
        Join j = new Join();
        j.uid = me.uid;
        for (String id : call.text("item").split(",")) {
            VoteOption o = option(v, id.trim());
            if (!j.options.contains(o.id)) {
                j.options.add(o.id);
            }
        }
        if (j.options.size() > v.multiple) {
            throw new KtServer.KtError(400, "最多选择" + v.multiple + "项");
        }
        j.anonymous = "true".equals(call.params.get("anonymous")) && v.anonymous;
        j.time = now();
        v.joins.add(j);
        return ok("投票成功");
    }

    /** Its publisher adds an option; result is the option count now. */
    private synchronized Object voteAdd(KtServer.Call call) {
        KtData.User me = teacher(call);
        Vote v = vote(call.text("id"));
        if (v.uid != me.uid) {
            throw new KtServer.KtError(403, "不是您发起的投票");
        }
        if (v.options.size() >= 20) {
            throw new KtServer.KtError(400, "最多可添加20个选项");
        }
        VoteOption o = new VoteOption();
        o.id = data.nextId();
        o.content = call.text("content");
        v.options.add(o);
        Map<String, Object> out = ok("添加成功");
        out.put("result", v.options.size());
        return out;
    }

    /** Its publisher deletes a vote; result 0 is done (KT reads any other result as refused). */
    private synchronized Object voteDel(KtServer.Call call) {
        KtData.User me = teacher(call);
        Vote v = vote(call.text("voteId"));
        Map<String, Object> out;
        if (v.uid != me.uid) {
            out = ok("不是您发起的投票");
            out.put("result", 403);
        } else {
            votes.remove(v);
            out = ok("删除成功");
            out.put("result", 0);
        }
        return out;
    }

    private Vote vote(String id) {
        for (Vote v : votes) {
            if (String.valueOf(v.id).equals(id)) {
                return v;
            }
        }
        throw new KtServer.KtError(404, "投票不存在");
    }

    private static VoteOption option(Vote v, String id) {
        for (VoteOption o : v.options) {
            if (String.valueOf(o.id).equals(id)) {
                return o;
            }
        }
        throw new KtServer.KtError(400, "选项无效: " + id);
    }

    private static Join joinOf(Vote v, int uid) {
        for (Join j : v.joins) {
            if (j.uid == uid) {
                return j;
            }
        }
        return null;
    }

    private static String contents(Vote v, List<Long> ids) {
        StringBuilder sb = new StringBuilder();
        for (VoteOption o : v.options) {
            if (ids.contains(o.id)) {
                sb.append(sb.length() == 0 ? "" : ",").append(o.content);
            }
        }
        return sb.toString();
    }

    private static boolean ended(Vote v) {
        return !time(v.endDatetime).after(new Date());
    }

    private Map<String, Object> json(Vote v) {
        KtData.User u = data.user(v.uid);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", v.id);
        o.put("title", v.title);
        o.put("description", v.description);
        o.put("photo", v.photo);
        o.put("begin_datetime", v.beginDatetime);
        o.put("end_datetime", v.endDatetime);
        o.put("messages", v.messages);
        o.put("anonymous", v.anonymous);
        o.put("visible", v.visible);
        o.put("enabled", true);
        o.put("recommend", false);
        o.put("class_id", v.classId);
        o.put("join_count", v.joins.size());
        o.put("multiple", v.multiple);
        o.put("sms", v.sms);
        o.put("release_flag", v.releaseFlag);
        o.put("role_limit", v.roleLimit);
        o.put("uid", u.uid);
        o.put("name", u.name);
        o.put("portraits", u.portraits == null ? "" : u.portraits);
        o.put("role", u.role);
        return o;
    }

    private static Map<String, Object> json(VoteOption o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("content", o.content);
        return m;
    }

    // ---- the timetable ----

    /** A week of the class's timetable (the current term week when none is asked), with that week's changes. */
    private synchronized Object lessonPlanList(KtServer.Call call) {
        KtData.User me = data.caller(call);
        int classId = call.num("class_id");
        if (!data.classIdsOf(me).contains(classId)) {
            throw new KtServer.KtError(403, "您不在该班级");
        }
        int week = optNum(call, "current_week", term.currentWeek);
        Calendar start = (Calendar) termStart.clone();
        start.add(Calendar.DAY_OF_MONTH, 7 * (week - 1));
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 4);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        List<Object> plans = new ArrayList<>();
        List<Object> edits = new ArrayList<>();
        for (LessonPlan p : lessonPlans) {
            if (p.classId != classId) {
                continue;
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", p.id);
            o.put("uid", p.uid);
            o.put("class_id", p.classId);
            o.put("school_year", term.schoolYear);
            o.put("term", term.term);
            o.put("week", week);
            o.put("week_num", p.weekNum);
            for (int i = 0; i < p.lessons.length; i++) {
                o.put("lesson" + (i + 1), p.lessons[i]);
            }
            plans.add(o);
            for (LessonEdit e : lessonEdits) {
                if (e.lessonPlanId == p.id && e.week == week) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", e.id);
                    m.put("lessonPlanId", e.lessonPlanId);
                    m.put("courseNum", e.num);
                    m.put("uid", e.uid);
                    m.put("oldSubject", e.oldSubject);
                    m.put("newSubject", e.newSubject);
                    m.put("createTime", e.createTime);
                    edits.add(m);
                }
            }
        }
        Map<String, Object> out = ok("ok");
        out.put("current_week", week);
        out.put("start_date", f.format(start.getTime()));
        out.put("end_date", f.format(end.getTime()));
        out.put("lesson_plans", plans);
        out.put("course_edits", edits);
        return out;
    }

    /** A lesson changed for good (update_flag 1) or for the current term week only (0). */
    private synchronized Object updateLessonPlan(KtServer.Call call) {
        KtData.User me = teacher(call);
        LessonPlan plan = lessonPlan(call.text("lesson_plan_id"));
        teaches(me, plan.classId);
        int num = call.num("num");
        if (num < 1 || num > plan.lessons.length) {
            throw new KtServer.KtError(400, "参数无效 num=" + num);
        }
        String subject = call.params.getOrDefault("lesson_" + num, "");
        if (call.num("update_flag") == 1) {
            if (call.num("class_id") != plan.classId) {
                throw new KtServer.KtError(400, "班级不符");
            }
            plan.lessons[num - 1] = subject;
            lessonEdits.removeIf(e -> e.lessonPlanId == plan.id && e.num == num);
        } else {
            lessonEdits.removeIf(e -> e.lessonPlanId == plan.id && e.num == num && e.week == term.currentWeek);
            LessonEdit e = new LessonEdit();
            e.id = data.nextId();
            e.lessonPlanId = plan.id;
            e.week = term.currentWeek;
            e.num = num;
            e.uid = me.uid;
            e.oldSubject = plan.lessons[num - 1];
            e.newSubject = subject;
            e.createTime = now();
            lessonEdits.add(e);
        }
        return ok("修改成功");
    }

    private LessonPlan lessonPlan(String id) {
        for (LessonPlan p : lessonPlans) {
            if (String.valueOf(p.id).equals(id)) {
                return p;
            }
        }
        throw new KtServer.KtError(404, "课程表不存在");
    }

    private static Calendar monday(Calendar c) {
        Calendar m = (Calendar) c.clone();
        m.set(Calendar.HOUR_OF_DAY, 0);
        m.set(Calendar.MINUTE, 0);
        m.set(Calendar.SECOND, 0);
        m.set(Calendar.MILLISECOND, 0);
        int dayOfWeek = m.get(Calendar.DAY_OF_WEEK);
        m.add(Calendar.DAY_OF_MONTH, dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek);
        return m;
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
        return ids(ids, "class_ids");
    }

    private static List<Integer> ids(String ids, String name) {
        Set<Integer> list = new LinkedHashSet<>();
        for (String id : ids.split(",")) {
            try {
                list.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                throw new KtServer.KtError(400, "参数无效 " + name + "=" + ids);
            }
        }
        return new ArrayList<>(list);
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

    private static Date time(String text) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(TIME);
            f.setLenient(false);
            return f.parse(text);
        } catch (ParseException e) {
            throw new KtServer.KtError(400, "时间无效 " + text);
        }
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }
}
