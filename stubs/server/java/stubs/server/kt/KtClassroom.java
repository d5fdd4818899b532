// Stand-in for the older teacher app's (KT) server, classroom area: the subjects a user studies or teaches,
// the synchronous-tutoring schedule (weeks of a schoolbook's chapters), a chapter's resources and exam papers,
// resource details and their files, the resources a teacher sends to classes or students (each receiver gets a
// record, the sender a send record), the homework results a student or parent reads, SMS templates, exams (a
// paid paper answers 402 to everyone: nothing can be bought; a free one is scored from the answers posted), the
// students' check records, a teacher's send records and a student's study (internet) records by day.
// Books, weeks, resources, exams, templates and past study records come from kt-classroom.json; users and classes
// from KtData.
package stubs.server.kt;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class KtClassroom implements KtServer.Area {

    static final String TYPE_NAME_CHECK = "同步检测";
    static final String TYPE_NAME_COUNSELING = "同步辅导";
    /** Rows of a homework-result page (the list asks by offset only). */
    static final int PAGE_SIZE = 10;

    // ---- the seed, as read by Gson ----
    static final class Seed {
        List<Book> books;
        List<Week> weeks;
        List<Res> resources;
        List<Exam> exams;
        List<SmsTemplate> smsTemplates;
        List<StudyRecord> studyRecords;
    }

    static final class Book {
        String code;
        String name;
        int gradeId;
        int subjectId;
        List<Chapter> chapters = new ArrayList<>();
    }

    static final class Chapter {
        String code;
        String name;
        List<Chapter> children = new ArrayList<>();
    }

    /** A week of a book's schedule: the chapters taught in it. */
    static final class Week {
        int detailId;
        String book;
        String title;
        List<String> chapters = new ArrayList<>();
        boolean current;
    }

    /** A resource: a video, a file to download, or an html page. */
    static final class Res {
        int resid;
        String title;
        String book;
        String chapter;
        String catalog;
        String category;
        String type;
        String file;
        String html;
        String description;
        String time;
        int uid;
        int clickCount;
    }

    static final class Exam {
        int id;
        String book;
        String chapter;
        String title;
        int presetTime;
        boolean paid;
        List<Question> questions = new ArrayList<>();
    }

    static final class Question {
        long questionId;
        String title;
        String content;
        /** A listening question's recording. */
        String file;
        int answerType;
        int mark;
        List<Answer> answers = new ArrayList<>();
    }

    static final class Answer {
        int answerId;
        String content;
        boolean right;
    }

    /** A day's study of a student: seeded ones are dated daysAgo before the server started. */
    static final class StudyRecord {
        int id;
        int uid;
        int daysAgo;
        String time;
        String type;
        String content;
        String datetime;
    }

    /** A sitting of an exam: opened by exam/test, scored by exam/finish. */
    static final class ExamRecord {
        int recordId;
        int paperId;
        int uid;
        long startTime;
        boolean finished;
        int mark;
        int compositeMark;
        long spendTime;
        String errorQuestion = "";
        String rightQuestion = "";
    }

    static final class SmsTemplate {
        int id;
        int section;
        int subject;
        String title;
        String content;
    }

    /** One sending of a resource (or exam paper) by a teacher. */
    static final class SendRecord {
        int srid;
        int senderUid;
        int style;
        int type;
        int resId;
        String title;
        String url;
        String typeName;
        int subjectId;
        int gradeId;
        String schoolbook;
        String chapter;
        boolean smsToParent;
        String smsMessage;
        String date;
        final List<Integer> classIds = new ArrayList<>();
        final List<Receipt> receipts = new ArrayList<>();
        /** Reminders sent to the receivers who have not read it. */
        final List<String> reminders = new ArrayList<>();
    }

    /** A receiver's copy of a send record: read (or tested) or not. */
    static final class Receipt {
        int toid;
        int uid;
        int classId;
        int status;
        String readTime = "";
        SendRecord record;
    }

    private final KtData data;
    private final Map<String, Book> books = new LinkedHashMap<>();
    private final Map<String, Chapter> chapters = new LinkedHashMap<>();
    private final Map<String, String> chapterBooks = new LinkedHashMap<>();
    private final List<Week> weeks;
    private final Map<Integer, Res> resources = new LinkedHashMap<>();
    private final Map<Integer, Exam> exams = new LinkedHashMap<>();
    private final List<SmsTemplate> smsTemplates;
    private final List<SendRecord> sendRecords = new ArrayList<>();
    private final Map<Integer, Receipt> receipts = new LinkedHashMap<>();
    private final Map<Integer, ExamRecord> examRecords = new LinkedHashMap<>();
    private final List<StudyRecord> studyRecords = new ArrayList<>();

    public KtClassroom(KtData data) {
        this.data = data;
        Seed seed = KtData.seed("kt-classroom.json", Seed.class);
        for (Book b : seed.books) {
            books.put(b.code, b);
            index(b.code, b.chapters);
        }
        weeks = seed.weeks;
        for (Res r : seed.resources) {
            resources.put(r.resid, r);
        }
        for (Exam e : seed.exams) {
            exams.put(e.id, e);
        }
        smsTemplates = seed.smsTemplates;
        Calendar day = Calendar.getInstance();
        for (StudyRecord r : seed.studyRecords) {
            Calendar at = (Calendar) day.clone();
            at.add(Calendar.DAY_OF_MONTH, -r.daysAgo);
            r.id = data.nextId();
            r.datetime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(at.getTime()) + " " + r.time;
            studyRecords.add(r);
        }
    }

    private void index(String book, List<Chapter> list) {
        for (Chapter c : list) {
            chapters.put(c.code, c);
            chapterBooks.put(c.code, book);
            index(book, c.children);
        }
    }

    @Override
    public void register(KtServer server) {
        server.on("/api/user/subject_list", this::subjectList);
        server.on("/api/res/tutors", this::tutors);
        server.on("/api/res/more_tutorial", this::moreTutorial);
        server.on("/api/res/syn_albums", this::synAlbums);
        server.on("/api/res/ress", this::ress);
        server.on("/api/res/res_detail", this::resDetail);
        server.on("/api/res/homework", this::homework);
        server.on("/api/res/read_test_homework", this::readTestHomework);
        server.on("/api/send/to_send", this::toSend);
        server.on("/api/send/send", this::send);
        server.on("/api/send/sms_templete", this::smsTemplates);
        server.on("/api/res/my_send_record", this::mySendRecord);
        server.on("/api/res/show_notice_noread", this::showNoticeNoread);
        server.on("/api/res/notice_noread", this::noticeNoread);
        server.on("/api/check/pay/show", this::examShow);
        server.on("/api/check/exam/begin", this::examBegin);
        server.on("/api/check/pay/exam/test", this::examTest);
        server.on("/api/check/pay/exam/finish", this::examFinish);
        server.on("/api/check/student_check_records", this::studentCheckRecords);
        server.on("/api/study/check_studyrecord", this::checkStudyRecord);
        server.on("/api/study/study_record_detail", this::studyRecordDetail);
        for (Res r : resources.values()) {
            if (r.file != null) {
                server.on(r.file, call -> mediaFile(r));
            }
            server.on(thumbnail(r), call -> cover(r));
        }
    }

    private static Map<String, Object> ok() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("message", "ok");
        return body;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // ---- subjects ----

    /**
     * The subjects by grade: a teacher's subjects in each of the teacher's classes, a student's (or a parent's
     * current child's) grade with every subject that has a schoolbook in it.
     */
    private Object subjectList(KtServer.Call call) {
        KtData.User u = data.caller(call);
        List<Map<String, Object>> items = new ArrayList<>();
        if (u.role == KtData.ROLE_TEACHER) {
            for (int subjectId : u.subjects) {
                Map<Integer, List<Map<String, Object>>> classesByGrade = new LinkedHashMap<>();
                for (int classId : u.classes) {
                    KtData.Clazz c = data.clazz(classId);
                    Map<String, Object> clazz = new LinkedHashMap<>();
                    clazz.put("id", c.classId);
                    clazz.put("name", c.name);
                    clazz.put("schoolId", data.school.id);
                    clazz.put("sectionId", c.gradeId);
                    classesByGrade.computeIfAbsent(c.gradeId, g -> new ArrayList<>()).add(clazz);
                }
                for (Map.Entry<Integer, List<Map<String, Object>>> e : classesByGrade.entrySet()) {
                    Map<String, Object> item = subjectItem(e.getKey(), subjectId);
                    item.put("classes", e.getValue());
                    items.add(item);
                }
            }
        } else {
            int gradeId = data.clazz(student(call, u).classId).gradeId;
            for (int subjectId : data.subjects().keySet()) {
                for (Book b : books.values()) {
                    if (b.gradeId == gradeId && b.subjectId == subjectId) {
                        items.add(subjectItem(gradeId, subjectId));
                        break;
                    }
                }
            }
        }
        Map<String, Object> body = ok();
        body.put("subject_grades", items);
        return body;
    }

    private Map<String, Object> subjectItem(int gradeId, int subjectId) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("subject_id", subjectId);
        item.put("subject_name", data.subjectName(subjectId));
        item.put("grade_id", gradeId);
        item.put("grade_name", data.gradeName(gradeId));
        return item;
    }

    /** The student a call is about: the caller, or a parent's current child. */
    private KtData.User student(KtServer.Call call, KtData.User u) {
        if (u.role == KtData.ROLE_PARENT) {
            return data.user(data.session(call).currentChildUid);
        }
        if (u.role != KtData.ROLE_STUDENT) {
            throw new KtServer.KtError(403, "只有学生和家长可以查看");
        }
        return u;
    }

    // ---- synchronous tutoring ----

    /**
     * A week of the grade's and subject's schedule: "current" the week marked current, "back" and "forward" the
     * week before and after detail_id. Its chapters (as tutors), the resources sent to the student in them and
     * their exam papers.
     */
    private Object tutors(KtServer.Call call) {
        KtData.User u = data.caller(call);
        int gradeId = call.num("grade_id");
        int subjectId = call.num("subject_id");
        String to = call.params.getOrDefault("to", "current");
        int detailId = call.params.containsKey("detail_id") ? call.num("detail_id") : 0;
        List<Week> schedule = new ArrayList<>();
        for (Week w : weeks) {
            Book b = books.get(w.book);
            if (b.gradeId == gradeId && b.subjectId == subjectId) {
                schedule.add(w);
            }
        }
        Map<String, Object> body = ok();
        if (schedule.isEmpty()) {
            body.put("isFirst", true);
            body.put("isLast", true);
            return body;
        }
        int at = 0;
        for (int i = 0; i < schedule.size(); i++) {
            if (schedule.get(i).current) {
                at = i;
            }
        }
        if (!"current".equals(to)) {
            for (int i = 0; i < schedule.size(); i++) {
                if (schedule.get(i).detailId == detailId) {
                    at = i;
                }
            }
            at += "back".equals(to) ? -1 : 1;
            if (at < 0 || at >= schedule.size()) {
                throw new KtServer.KtError(404, "没有更多的周了");
            }
        }
        Week week = schedule.get(at);
        Book book = books.get(week.book);
        List<Map<String, Object>> tutors = new ArrayList<>();
        List<Map<String, Object>> albums = new ArrayList<>();
        for (String code : week.chapters) {
            Map<String, Object> tutor = new LinkedHashMap<>();
            tutor.put("type_code", u.role == KtData.ROLE_TEACHER ? 1 : 2);
            tutor.put("schoolbook_code", book.code);
            tutor.put("chapter_code", code);
            tutor.put("name", chapters.get(code).name);
            tutors.add(tutor);
            for (Exam e : exams.values()) {
                if (e.chapter.equals(code)) {
                    albums.add(album(e));
                }
            }
        }
        List<Map<String, Object>> sent = new ArrayList<>();
        if (u.role != KtData.ROLE_TEACHER) {
            KtData.User student = student(call, u);
            for (Receipt r : receipts.values()) {
                if (r.uid == student.uid && week.chapters.contains(r.record.chapter)) {
                    Map<String, Object> res = new LinkedHashMap<>();
                    res.put("resid", r.record.resId);
                    res.put("srtitle", r.record.title);
                    res.put("type_name", r.record.typeName);
                    sent.add(res);
                }
            }
        }
        body.put("isFirst", at == 0);
        body.put("isLast", at == schedule.size() - 1);
        body.put("detail_id", week.detailId);
        body.put("scheduletitle", week.title);
        body.put("schoolbook_code", book.code);
        body.put("tutors", tutors);
        body.put("send_ress", sent);
        body.put("checkAlbums", albums);
        return body;
    }

    private Map<String, Object> album(Exam e) {
        Map<String, Object> album = new LinkedHashMap<>();
        album.put("id", e.id);
        album.put("title", e.title);
        album.put("schoolbook_name", books.get(e.book).name);
        album.put("chapter_name", chapters.get(e.chapter).name);
        album.put("question_count", e.questions.size());
        album.put("mark_sum", markSum(e));
        album.put("preset_time_sum", e.presetTime);
        return album;
    }

    static int markSum(Exam e) {
        int sum = 0;
        for (Question q : e.questions) {
            sum += q.mark;
        }
        return sum;
    }

    /** A schoolbook's chapters as one list: each unit (a directory row) followed by its lessons (leaves). */
    private Object moreTutorial(KtServer.Call call) {
        data.caller(call);
        Book book = books.get(call.text("schoolbook_code"));
        if (book == null) {
            throw new KtServer.KtError(404, "课本不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        flatten(book, book.chapters, list);
        Map<String, Object> body = ok();
        body.put("chapters", list);
        return body;
    }

    private void flatten(Book book, List<Chapter> level, List<Map<String, Object>> into) {
        for (Chapter c : level) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("schoolbook_code", book.code);
            item.put("code", c.code);
            item.put("name", c.name);
            item.put("is_leaf", c.children.isEmpty());
            into.add(item);
            flatten(book, c.children, into);
        }
    }

    /** A chapter's exam papers. */
    private Object synAlbums(KtServer.Call call) {
        data.caller(call);
        String sbc = call.text("sbc");
        String ccode = call.text("ccode");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Exam e : exams.values()) {
            if (e.book.equals(sbc) && e.chapter.equals(ccode)) {
                items.add(album(e));
            }
        }
        Map<String, Object> body = ok();
        body.put("items", items);
        return body;
    }

    /** A page of a chapter's resources of one catalog. */
    private Object ress(KtServer.Call call) {
        data.caller(call);
        String sbc = call.text("sbc");
        String ccode = call.text("ccode");
        String catalog = call.text("code");
        int offset = call.num("offset");
        int limit = call.num("limit");
        List<Res> all = new ArrayList<>();
        for (Res r : resources.values()) {
            if (r.book.equals(sbc) && r.chapter.equals(ccode) && r.catalog.equals(catalog)) {
                all.add(r);
            }
        }
        return KtServer.page(ok(), all, offset, limit, this::resJson);
    }

    private Map<String, Object> resJson(Res r) {
        Book book = books.get(r.book);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resid", r.resid);
        m.put("restitle", r.title);
        m.put("resbook", r.book);
        m.put("reschapter", r.chapter);
        m.put("resgrade", book.gradeId);
        m.put("ressubject", book.subjectId);
        m.put("restype", r.type);
        m.put("resaddress", r.file == null ? "" : r.file);
        m.put("ressuffix", r.file == null ? "" : r.file.substring(r.file.lastIndexOf('.') + 1));
        m.put("ressize", r.file == null ? 0 : media(r).length);
        m.put("resuname", data.user(r.uid).name);
        m.put("restime", r.time);
        m.put("resstatus", 1);
        m.put("resrecommend", 0);
        m.put("clcount", r.clickCount);
        m.put("likecount", 0);
        m.put("citecount", 0);
        m.put("commentcount", 0);
        m.put("school_id", data.school.id);
        m.put("thumbnail_url", thumbnail(r));
        m.put("description", r.description);
        m.put("catalog_code", r.catalog);
        m.put("catalog_type_code", r.catalog);
        m.put("category_name", r.category);
        return m;
    }

    /** A resource's detail; each look counts as a click. */
    private Object resDetail(KtServer.Call call) {
        Res r = resources.get(call.num("resid"));
        if (r == null) {
            throw new KtServer.KtError(404, "资源不存在");
        }
        KtData.User u = data.caller(call);
        synchronized (this) {
            r.clickCount++;
            if (u.role == KtData.ROLE_STUDENT) {
                study(u.uid, "res", "查看了资源《" + r.title + "》");
            }
        }
        Map<String, Object> body = ok();
        body.put("res", resJson(r));
        if ("html".equals(r.type)) {
            body.put("html_content", r.html);
        }
        return body;
    }

    private static String thumbnail(Res r) {
        return "/resource/thumbnail/" + r.resid + ".png";
    }

    private Object mediaFile(Res r) {
        return media(r);
    }

    /** The resource's file, made here: a one-page PDF naming it, a silent MP3, or an MP4 header. */
    private static byte[] media(Res r) {
        if (r.file.endsWith(".pdf")) {
            String text = "BT /F1 18 Tf 40 780 Td (resource " + r.resid + ") Tj ET";
            String pdf = "%PDF-1.4\n"
                    + "1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                    + "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
                    + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                    + " /Resources << /Font << /F1 5 0 R >> >> >> endobj\n"
                    + "4 0 obj << /Length " + text.length() + " >> stream\n" + text + "\nendstream endobj\n"
                    + "5 0 obj << /Type /Font /Subtype /Type1 /BaseFont /Helvetica >> endobj\n"
                    + "trailer << /Root 1 0 R >>\n%%EOF\n";
            return pdf.getBytes(StandardCharsets.ISO_8859_1);
        }
        if (r.file.endsWith(".mp3")) {
            // MPEG-1 layer III, 128 kbit/s, 44.1 kHz frames of silence: about one second
            int frame = 417;
            byte[] mp3 = new byte[frame * 38];
            for (int i = 0; i < mp3.length; i += frame) {
                mp3[i] = (byte) 0xFF;
                mp3[i + 1] = (byte) 0xFB;
                mp3[i + 2] = (byte) 0x90;
                mp3[i + 3] = (byte) 0x64;
            }
            return mp3;
        }
        // an ISO media file's type box and an empty movie box
        return new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '1', 0, 0, 0, 8, 'm', 'o', 'o', 'v'};
    }

    /** A cover for the resource: a plain picture coloured by its catalog. */
    private static byte[] cover(Res r) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3F51B5 + (r.catalog.hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- homework results (what was sent to a student) ----

    /** A page of the resources sent to the student (or the parent's current child), newest first. */
    private Object homework(KtServer.Call call) {
        KtData.User student = student(call, data.caller(call));
        int subjectId = call.num("subject_id");
        String status = call.params.getOrDefault("status", "all");
        int offset = call.params.containsKey("offset") ? call.num("offset") : 0;
        List<Receipt> mine = new ArrayList<>();
        synchronized (this) {
            for (Receipt r : receipts.values()) {
                if (r.uid == student.uid && r.record.subjectId == subjectId
                        && ("all".equals(status) || String.valueOf(r.status).equals(status))) {
                    mine.add(0, r);
                }
            }
        }
        List<Map<String, Object>> sendress = new ArrayList<>();
        Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
        Map<String, Object> body = ok();
        body.put("page", KtServer.page(new LinkedHashMap<>(), mine, offset, PAGE_SIZE, r -> {
            sendress.add(recordJson(r.record));
            KtData.User sender = data.user(r.record.senderUid);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("uid", sender.uid);
            user.put("role", sender.role);
            user.put("name", sender.name);
            user.put("portraits", sender.portraits);
            users.put(sender.uid, user);
            return receiptJson(r);
        }));
        body.put("sendress", sendress);
        body.put("users", new ArrayList<>(users.values()));
        return body;
    }

    private static Map<String, Object> receiptJson(Receipt r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("toid", r.toid);
        m.put("touser", r.uid);
        m.put("toclass", r.classId);
        m.put("todel", 0);
        m.put("tostatus", r.status);
        m.put("toreadtime", r.readTime);
        m.put("seid", r.record.srid);
        m.put("sestyle", r.record.style);
        m.put("setype", r.record.type);
        m.put("resid", r.record.resId);
        m.put("srid", r.record.srid);
        return m;
    }

    private Map<String, Object> recordJson(SendRecord s) {
        int readers = 0;
        for (Receipt r : s.receipts) {
            if (r.status != 0) {
                readers++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("seid", s.srid);
        m.put("seuid", s.senderUid);
        m.put("setocount", s.receipts.size());
        m.put("setype", s.style);
        m.put("srid", s.srid);
        m.put("subject_id", s.subjectId);
        m.put("resid", s.resId);
        m.put("resuid", s.senderUid);
        m.put("readercount", readers);
        m.put("srtitle", s.title);
        m.put("type_name", s.typeName);
        m.put("url", s.url);
        m.put("sedate", s.date);
        return m;
    }

    /**
     * A received resource opened: what to open it with. Reading marks it read; an exam paper counts as done only
     * when its exam is finished.
     */
    private synchronized Object readTestHomework(KtServer.Call call) {
        KtData.User student = student(call, data.caller(call));
        Receipt r = receipts.get(call.num("toid"));
        if (r == null || r.uid != student.uid) {
            throw new KtServer.KtError(404, "没有这条记录");
        }
        if (!TYPE_NAME_CHECK.equals(r.record.typeName) && r.status == 0) {
            r.status = 1;
            r.readTime = now();
        }
        Map<String, Object> body = ok();
        body.put("resid", r.record.resId);
        body.put("typename", r.record.typeName);
        Map<String, Object> syntutor = new LinkedHashMap<>();
        syntutor.put("schoolbookcode", r.record.schoolbook);
        syntutor.put("chaptercode", r.record.chapter);
        body.put("syntutor", syntutor);
        return body;
    }

    // ---- sending ----

    /** What a teacher may send (a resource, an exam paper or a chapter's tutoring) and to whom. */
    private Object toSend(KtServer.Call call) {
        KtData.User teacher = teacher(call);
        int id = call.num("id");
        int type = call.num("type");
        Map<String, Object> body = ok();
        String book;
        String chapter;
        if (type == 0) {
            Res r = resources.get(id);
            if (r == null) {
                throw new KtServer.KtError(404, "资源不存在");
            }
            book = r.book;
            chapter = r.chapter;
            body.put("title", r.title);
            body.put("url", r.file == null ? "" : r.file);
            body.put("type_name", r.category);
        } else if (type == 1) {
            Exam e = exams.get(id);
            if (e == null) {
                throw new KtServer.KtError(404, "试卷不存在");
            }
            book = e.book;
            chapter = e.chapter;
            body.put("title", e.title);
            body.put("url", "");
            body.put("type_name", TYPE_NAME_CHECK);
        } else {
            book = call.text("schoolbook_code");
            chapter = call.text("chapter_code");
            if (!chapters.containsKey(chapter)) {
                throw new KtServer.KtError(404, "章节不存在");
            }
            body.put("title", chapters.get(chapter).name);
            body.put("url", "");
            body.put("type_name", TYPE_NAME_COUNSELING);
        }
        Book b = books.get(book);
        body.put("id", id);
        body.put("subject", b.subjectId);
        body.put("section", b.gradeId);
        body.put("uid", teacher.uid);
        body.put("schoolbook", book);
        body.put("chapter", chapter);
        body.put("sms_content", "家长您好，老师发送了《" + body.get("title") + "》，请督促孩子及时学习。");
        List<Map<String, Object>> classes = new ArrayList<>();
        List<Map<String, Object>> students = new ArrayList<>();
        for (int classId : teacher.classes) {
            KtData.Clazz c = data.clazz(classId);
            if (c.gradeId != b.gradeId) {
                continue;
            }
            Map<String, Object> clazz = new LinkedHashMap<>();
            clazz.put("class_id", c.classId);
            clazz.put("class_name", c.name);
            classes.add(clazz);
            List<Map<String, Object>> list = new ArrayList<>();
            for (KtData.User s : data.students(classId)) {
                Map<String, Object> student = new LinkedHashMap<>();
                student.put("uid", s.uid);
                student.put("role", s.role);
                student.put("name", s.name);
                student.put("portraits_code", s.portraits);
                list.add(student);
            }
            Map<String, Object> group = new LinkedHashMap<>(clazz);
            group.put("students", list);
            students.add(group);
        }
        body.put("all_classes", classes);
        body.put("all_students", students);
        return body;
    }

    private KtData.User teacher(KtServer.Call call) {
        KtData.User u = data.caller(call);
        if (u.role != KtData.ROLE_TEACHER) {
            throw new KtServer.KtError(403, "只有老师可以发送");
        }
        return u;
    }

    /**
     * Sends to the chosen classes (style 0: every student in them) or students (style 1): a send record for the
     * sender, a receipt for each receiver.
     */
    private synchronized Object send(KtServer.Call call) {
        KtData.User teacher = teacher(call);
        SendRecord s = new SendRecord();
        s.style = call.num("style");
        s.type = call.num("type");
        s.senderUid = teacher.uid;
        s.resId = call.num("id");
        s.title = call.text("title");
        s.url = call.params.getOrDefault("url", "");
        s.typeName = call.text("typeName");
        s.subjectId = call.num("subject");
        s.gradeId = call.num("section");
        s.schoolbook = call.params.get("schoolbook");
        s.chapter = call.params.get("chapter");
        s.smsToParent = Boolean.parseBoolean(call.params.get("mobileMsgToParent"));
        s.smsMessage = call.params.getOrDefault("msgToParent", "");
        s.date = now();
        if (s.smsToParent && s.smsMessage.trim().isEmpty()) {
            throw new KtServer.KtError(400, "请输入短信内容");
        }
        List<KtData.User> to = new ArrayList<>();
        if (s.style == 0) {
            for (int classId : ids(call, "destClassIds")) {
                if (!teacher.classes.contains(classId)) {
                    throw new KtServer.KtError(403, "不能发送到该班级");
                }
                s.classIds.add(classId);
                to.addAll(data.students(classId));
            }
        } else {
            for (int uid : ids(call, "destStudentIds")) {
                KtData.User student = data.user(uid);
                if (student.role != KtData.ROLE_STUDENT || !teacher.classes.contains(student.classId)) {
                    throw new KtServer.KtError(403, "不能发送给该学生");
                }
                if (!s.classIds.contains(student.classId)) {
                    s.classIds.add(student.classId);
                }
                to.add(student);
            }
        }
        if (to.isEmpty()) {
            throw new KtServer.KtError(400, "请选择接收对象");
        }
        s.srid = data.nextId();
        for (KtData.User student : to) {
            Receipt r = new Receipt();
            r.toid = data.nextId();
            r.uid = student.uid;
            r.classId = student.classId;
            r.record = s;
            s.receipts.add(r);
            receipts.put(r.toid, r);
        }
        sendRecords.add(s);
        Map<String, Object> body = ok();
        body.put("message", "发送成功");
        return body;
    }

    /** A field sent once per value (as KT's URLCreator.addIntArrayParams does), its values joined by commas. */
    private static List<Integer> ids(KtServer.Call call, String name) {
        List<Integer> ids = new ArrayList<>();
        String joined = call.params.get(name);
        if (joined != null && !joined.isEmpty()) {
            for (String id : joined.split(",")) {
                try {
                    ids.add(Integer.parseInt(id.trim()));
                } catch (NumberFormatException e) {
                    throw new KtServer.KtError(400, "参数无效 " + name + "=" + joined);
                }
            }
        }
        return ids;
    }

    /** The SMS templates for a grade (section) and subject. */
    private Object smsTemplates(KtServer.Call call) {
        teacher(call);
        int section = call.num("section");
        int subject = call.num("subject");
        List<Map<String, Object>> list = new ArrayList<>();
        for (SmsTemplate t : smsTemplates) {
            if (t.section == section && t.subject == subject) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", t.id);
                m.put("section_id", t.section);
                m.put("subject_id", t.subject);
                m.put("title", t.title);
                m.put("content", t.content);
                list.add(m);
            }
        }
        List<Map<String, Object>> subjects = new ArrayList<>();
        Map<String, Object> subjectJson = new LinkedHashMap<>();
        subjectJson.put("subject_id", subject);
        subjectJson.put("subject_name", data.subjectName(subject));
        subjects.add(subjectJson);
        Map<String, Object> body = ok();
        body.put("sms_templetes", list);
        body.put("subjects", subjects);
        return body;
    }

    // ---- a teacher's send records ----

    /** A page of the caller's send records, newest first, with each one's unread count, classes and SMS flag. */
    private synchronized Object mySendRecord(KtServer.Call call) {
        KtData.User teacher = teacher(call);
        int offset = call.params.containsKey("offset") ? call.num("offset") : 0;
        int limit = call.params.containsKey("limit") ? call.num("limit") : PAGE_SIZE;
        List<SendRecord> mine = new ArrayList<>();
        for (SendRecord s : sendRecords) {
            if (s.senderUid == teacher.uid) {
                mine.add(0, s);
            }
        }
        List<Integer> unread = new ArrayList<>();
        List<String> classNames = new ArrayList<>();
        List<Integer> sms = new ArrayList<>();
        Map<String, Object> body = ok();
        body.put("page", KtServer.page(new LinkedHashMap<>(), mine, offset, limit, s -> {
            unread.add(unreadOf(s).size());
            StringBuilder names = new StringBuilder();
            for (int classId : s.classIds) {
                names.append(names.length() == 0 ? "" : "、").append(data.clazz(classId).name);
            }
            classNames.add(names.toString());
            sms.add(s.smsToParent ? 1 : 0);
            return recordJson(s);
        }));
        body.put("uclist", unread);
        body.put("cnlist", classNames);
        body.put("semmessagelist", sms);
        return body;
    }

    private static List<Receipt> unreadOf(SendRecord s) {
        List<Receipt> list = new ArrayList<>();
        for (Receipt r : s.receipts) {
            if (r.status == 0) {
                list.add(r);
            }
        }
        return list;
    }

    private SendRecord ownRecord(KtServer.Call call) {
        KtData.User teacher = teacher(call);
        int srid = call.num("srid");
        for (SendRecord s : sendRecords) {
            if (s.srid == srid && s.senderUid == teacher.uid) {
                return s;
            }
        }
        throw new KtServer.KtError(404, "没有这条发送记录");
    }

    /** The names of a send record's receivers who have not read it. */
    private synchronized Object showNoticeNoread(KtServer.Call call) {
        SendRecord s = ownRecord(call);
        StringBuilder names = new StringBuilder();
        for (Receipt r : unreadOf(s)) {
            names.append(names.length() == 0 ? "" : "、").append(data.user(r.uid).name);
        }
        Map<String, Object> body = ok();
        body.put("stus", names.toString());
        body.put("count", unreadOf(s).size());
        return body;
    }

    /** Reminds a send record's unread receivers (students, and their parents by SMS); the reminder is kept. */
    private synchronized Object noticeNoread(KtServer.Call call) {
        SendRecord s = ownRecord(call);
        List<Receipt> unread = unreadOf(s);
        if (unread.isEmpty()) {
            throw new KtServer.KtError(400, "所有学生都已读");
        }
        String toStudent = call.params.get("msg2student");
        String toParent = call.params.get("msg2parent");
        s.reminders.add(call.params.getOrDefault("type", "") + ":" + (toStudent == null ? "" : toStudent) + "|"
                + (toParent == null ? "" : toParent));
        Map<String, Object> body = ok();
        body.put("message", "已提醒" + unread.size() + "名学生");
        return body;
    }

    // ---- exams ----

    private Exam exam(KtServer.Call call) {
        Exam e = exams.get(call.num("id"));
        if (e == null) {
            throw new KtServer.KtError(404, "试卷不存在");
        }
        return e;
    }

    /** A paid paper: nothing can be bought here, so it is refused to everyone. */
    private Exam payable(KtServer.Call call) {
        data.caller(call);
        Exam e = exam(call);
        if (e.paid) {
            throw new KtServer.KtError(402, "该试卷需要购买后才能使用");
        }
        return e;
    }

    private Object examShow(KtServer.Call call) {
        payable(call);
        return ok();
    }

    /** The paper's heading: book, chapter, total mark, time and number of questions. */
    private Object examBegin(KtServer.Call call) {
        data.caller(call);
        Exam e = exam(call);
        Map<String, Object> body = ok();
        body.put("id", e.id);
        body.put("title", e.title);
        body.put("schoolbookName", books.get(e.book).name);
        body.put("chapterName", chapters.get(e.chapter).name);
        body.put("questionCount", e.questions.size());
        body.put("mark", markSum(e));
        body.put("presetTime", e.presetTime);
        return body;
    }

    /** Opens a sitting: its record id, its start time and the questions with their options. */
    private synchronized Object examTest(KtServer.Call call) {
        Exam e = payable(call);
        ExamRecord record = new ExamRecord();
        record.recordId = data.nextId();
        record.paperId = e.id;
        record.uid = data.caller(call).uid;
        record.startTime = System.currentTimeMillis();
        examRecords.put(record.recordId, record);
        List<Map<String, Object>> questions = new ArrayList<>();
        for (Question q : e.questions) {
            Map<String, Object> question = new LinkedHashMap<>();
            question.put("questionId", q.questionId);
            question.put("title", q.title);
            question.put("content", q.content == null ? "" : q.content);
            question.put("questionType", q.file == null ? "html" : "file");
            question.put("suffix", q.file == null ? "" : q.file.substring(q.file.lastIndexOf('.') + 1));
            question.put("url", q.file == null ? "" : q.file);
            question.put("answerType", q.answerType);
            question.put("mark", q.mark);
            question.put("presetTime", 0);
            List<Map<String, Object>> answers = new ArrayList<>();
            for (Answer a : q.answers) {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("answerId", a.answerId);
                answer.put("questionId", q.questionId);
                answer.put("content", a.content);
                answer.put("rightFlag", a.right);
                answers.add(answer);
            }
            question.put("answerList", answers);
            questions.add(question);
        }
        Map<String, Object> body = ok();
        body.put("recordId", record.recordId);
        body.put("startTime", record.startTime);
        body.put("questionList", questions);
        return body;
    }

    /**
     * Scores a sitting from the answers posted (each question's chosen option ids, or a blank's text): the mark
     * of each question answered right, the questions (by number) answered wrong and right, the time taken. A
     * student's (or a parent's child's) finished exam is kept as a check record, marks a received paper done
     * and counts as study.
     */
    private synchronized Object examFinish(KtServer.Call call) {
        Exam e = payable(call);
        KtData.User u = data.caller(call);
        ExamRecord record = examRecords.get(call.num("recordId"));
        if (record == null || record.paperId != e.id || record.uid != u.uid) {
            throw new KtServer.KtError(404, "没有这次测试");
        }
        if (record.finished) {
            throw new KtServer.KtError(400, "这次测试已经交卷");
        }
        int mark = 0;
        StringBuilder wrong = new StringBuilder();
        StringBuilder right = new StringBuilder();
        for (int i = 0; i < e.questions.size(); i++) {
            Question q = e.questions.get(i);
            String posted = call.params.get(String.valueOf(q.questionId));
            boolean ok = posted != null && answeredRight(q, posted);
            if (ok) {
                mark += q.mark;
            }
            StringBuilder list = ok ? right : wrong;
            list.append(list.length() == 0 ? "" : ",").append(i + 1);
        }
        int total = markSum(e);
        record.finished = true;
        record.mark = mark;
        record.compositeMark = total == 0 ? 0 : mark * 100 / total;
        record.spendTime = Math.max(0, (System.currentTimeMillis() - record.startTime) / 1000);
        record.errorQuestion = wrong.toString();
        record.rightQuestion = right.toString();
        KtData.User student = u.role == KtData.ROLE_PARENT ? data.user(data.session(call).currentChildUid)
                : u.role == KtData.ROLE_STUDENT ? u : null;
        if (student != null) {
            record.uid = student.uid;
            for (Receipt r : receipts.values()) {
                if (r.uid == student.uid && r.record.resId == e.id && TYPE_NAME_CHECK.equals(r.record.typeName)) {
                    r.status = 1;
                    r.readTime = now();
                }
            }
            study(student.uid, "exam", "完成了《" + e.title + "》，得分 " + mark);
        }
        Map<String, Object> body = ok();
        body.put("id", record.recordId);
        body.put("mark", record.mark);
        body.put("compositeMark", record.compositeMark);
        body.put("spendTime", record.spendTime);
        body.put("comment", record.compositeMark == 100 ? "全部答对，真棒！"
                : record.compositeMark >= 60 ? "不错，再看看做错的题。" : "还要加油，把做错的题再做一遍。");
        body.put("errorQuestion", record.errorQuestion);
        body.put("rightQuestion", record.rightQuestion);
        return body;
    }

    /** Choices: the chosen option ids are exactly the right ones. A fill-in: each blank's text, in order. */
    private static boolean answeredRight(Question q, String posted) {
        if (q.answerType == 2) {
            List<String> expected = new ArrayList<>();
            for (Answer a : q.answers) {
                expected.add(a.content.trim());
            }
            List<String> given = new ArrayList<>();
            for (String blank : posted.split(",", -1)) {
                given.add(blank.trim());
            }
            return expected.equals(given);
        }
        Set<String> expected = new HashSet<>();
        for (Answer a : q.answers) {
            if (a.right) {
                expected.add(String.valueOf(a.answerId));
            }
        }
        Set<String> given = new HashSet<>();
        for (String id : posted.split(",")) {
            given.add(id.trim());
        }
        return expected.equals(given);
    }

    /** A page of the finished exams of the students in the teacher's classes, newest first. */
    private synchronized Object studentCheckRecords(KtServer.Call call) {
        KtData.User teacher = teacher(call);
        int offset = call.params.containsKey("offset") ? call.num("offset") : 0;
        int limit = call.params.containsKey("limit") ? call.num("limit") : PAGE_SIZE;
        List<ExamRecord> list = new ArrayList<>();
        for (ExamRecord r : examRecords.values()) {
            if (r.finished) {
                KtData.User student = data.user(r.uid);
                if (student.role == KtData.ROLE_STUDENT && teacher.classes.contains(student.classId)) {
                    list.add(0, r);
                }
            }
        }
        Map<Integer, Map<String, Object>> albums = new LinkedHashMap<>();
        Map<Integer, Map<String, Object>> students = new LinkedHashMap<>();
        Map<String, Object> body = ok();
        body.put("page", KtServer.page(new LinkedHashMap<>(), list, offset, limit, r -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", r.recordId);
            item.put("album_id", r.paperId);
            item.put("uid", r.uid);
            item.put("mark", r.mark);
            // thousandths: the check record page shows it divided by 1000
            item.put("composite_mark", r.compositeMark * 1000);
            item.put("elapse_time", r.spendTime);
            item.put("error_question", r.errorQuestion);
            albums.put(r.paperId, album(exams.get(r.paperId)));
            KtData.User s = data.user(r.uid);
            Map<String, Object> student = new LinkedHashMap<>();
            student.put("uid", s.uid);
            student.put("role", s.role);
            student.put("name", s.name);
            student.put("portraits_code", s.portraits);
            students.put(s.uid, student);
            return item;
        }));
        body.put("albums", new ArrayList<>(albums.values()));
        body.put("students", new ArrayList<>(students.values()));
        return body;
    }

    // ---- study (internet) records ----

    private void study(int uid, String type, String content) {
        StudyRecord r = new StudyRecord();
        r.id = data.nextId();
        r.uid = uid;
        r.type = type;
        r.content = content;
        r.datetime = now();
        studyRecords.add(r);
    }

    /** The days from begin_date to end_date on which the student (a parent's current child) studied. */
    private synchronized Object checkStudyRecord(KtServer.Call call) {
        KtData.User student = student(call, data.caller(call));
        String begin = day(call, "begin_date");
        String end = day(call, "end_date");
        Map<String, Boolean> days = new java.util.TreeMap<>();
        for (StudyRecord r : studyRecords) {
            String day = r.datetime.substring(0, 10);
            if (r.uid == student.uid && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) {
                days.put(day, true);
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (String day : days.keySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("study_date", day);
            item.put("has_record", true);
            items.add(item);
        }
        Map<String, Object> body = ok();
        body.put("items", items);
        return body;
    }

    /** A date field as yyyy-MM-dd (KT sends its calendar days unpadded, 2026-3-5). */
    private static String day(KtServer.Call call, String name) {
        String text = call.text(name);
        try {
            SimpleDateFormat lenient = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(lenient.parse(text));
        } catch (java.text.ParseException e) {
            throw new KtServer.KtError(400, "参数无效 " + name + "=" + text);
        }
    }

    /** The student's (a parent's current child's) study records of one day. */
    private synchronized Object studyRecordDetail(KtServer.Call call) {
        KtData.User student = student(call, data.caller(call));
        String day = day(call, "selected_date");
        List<Map<String, Object>> items = new ArrayList<>();
        for (StudyRecord r : studyRecords) {
            if (r.uid == student.uid && r.datetime.startsWith(day)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", r.id);
                item.put("uid", r.uid);
                item.put("to_uid", r.uid);
                item.put("point_id", 0);
                item.put("datetime", r.datetime);
                item.put("type", r.type);
                item.put("content", r.content);
                item.put("commend", false);
                items.add(item);
            }
        }
        Map<String, Object> body = ok();
        body.put("items", items);
        return body;
    }
}
