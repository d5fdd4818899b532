// Stand-in for the older teacher app's (KT) server, the more tab's area: the signed-in user's profile
// counts, a parent switching the account to a child, the SMS settings of teachers and parents (stored and
// read back), the package the version check offers for download, a small Chinese and English dictionary
// that the searches really search, and the space notes (photo notes with praise, replies and answers, stored
// and listed by page); its data from kt-more.json.
package stubs.server.kt;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class KtMore implements KtServer.Area {

    // ---- the seed, as read by Gson ----
    static final class Seed {
        List<Profile> profiles;
        Package download;
        List<Named> knowledge;
        List<Named> appendix;
        List<HanZi> hanzi;
        List<Idiom> idioms;
        int realEnglish;
        List<Word> words;
        List<Note> notes;
    }

    /** A dictionary index entry; a knowledge or appendix entry has its page (html) and counts its looks. */
    static final class Named {
        int id;
        String name;
        String html;
        int clickCount;
    }

    /** A character: its radical, strokes, stroke order and its readings. */
    static final class HanZi {
        int id;
        String hanzi;
        String bushou;
        int buwaibihua;
        int zongbihua;
        String bishunHanzi;
        String bishunNum;
        List<Reading> readings;
    }

    /** One reading of a character: its pinyin (with tone mark), sound name, meaning and English. */
    static final class Reading {
        int id;
        String pinyin;
        String sound;
        String shiyi;
        String english;
    }

    static final class Idiom {
        int id;
        String date;
        String english;
        String chinese;
    }

    /** An English word: phonetics, meaning, sentences, where it comes from and its related forms. */
    static final class Word {
        int id;
        String word;
        String us;
        String uk;
        String acceptation;
        List<String[]> sentences;
        List<String> from;
        List<Relative> relatives;
    }

    static final class Relative {
        String name;
        String abbr;
        List<String> words;
    }

    /** A space note: who wrote it, to whom (classes, users), its photos, praise and replies. */
    static final class Note {
        int id;
        int uid;
        String content;
        String time;
        List<Integer> toClasses = new ArrayList<>();
        List<Integer> toUids = new ArrayList<>();
        List<Integer> photos = new ArrayList<>();
        List<Integer> goods = new ArrayList<>();
        List<Reply> replies = new ArrayList<>();
    }

    /** A reply to a note, or an answer (with a photo). */
    static final class Reply {
        int uid;
        String content;
        String time;
        Integer photo;
    }

    /** What a user's profile counts (userinfo). */
    static final class Profile {
        int uid;
        int sex;
        int points;
        int fansCount;
        int concernCount;
        int loginCount;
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
    private final Seed dictionary;
    /** Notes by id, newest last. */
    private final Map<Integer, Note> notes = new LinkedHashMap<>();
    /** Uploaded photos by id. */
    private final Map<Integer, byte[]> photos = new HashMap<>();
    private KtServer server;

    public KtMore(KtData data) {
        this.data = data;
        Seed seed = KtData.seed("kt-more.json", Seed.class);
        for (Profile p : seed.profiles) {
            profiles.put(p.uid, p);
        }
        download = seed.download;
        dictionary = seed;
        for (Note n : seed.notes) {
            notes.put(n.id, n);
            for (int photo : n.photos) {
                photos.put(photo, drawPhoto(n.content));
            }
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
        server.on("/api/dictionary/chinese_index", this::chineseIndex);
        KtServer.Endpoint resources = server.endpoint("/api/res/res_detail");
        server.on("/api/res/res_detail", call -> entryDetail(call, resources));
        server.on("/api/dictionary/bushou_search", call -> hanziItems(call, true));
        server.on("/api/dictionary/pinyin_search", call -> hanziItems(call, false));
        server.on("/api/dictionary/accurate_search", this::accurateSearch);
        server.on("/api/dictionary/english_index", this::englishIndex);
        server.on("/api/dictionary/english_search", this::englishSearch);
        server.on("/api/photograph/myphotograph", this::myPhotographs);
        server.on("/api/photograph/save_photograph", this::savePhotograph);
        server.on("/api/photograph/good_photograph", this::goodPhotograph);
        server.on("/api/photograph/del_photograph", this::delPhotograph);
        server.on("/api/photograph/note_reply_list", this::replyList);
        server.on("/api/photograph/reply_photograph", this::replyPhotograph);
        server.on("/api/photograph/photograph_answer", this::answerPhotograph);
        this.server = server;
        for (int photo : photos.keySet()) {
            servePhoto(photo);
        }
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
        body.put("broadcast_num", notesBy(u.uid));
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

    // ---- the dictionary ----

    private Object chineseIndex(KtServer.Call call) {
        data.caller(call);
        Map<String, Object> body = KtAccount.ok("knowledge", named(dictionary.knowledge));
        body.put("appendix", named(dictionary.appendix));
        return body;
    }

    /** A knowledge or appendix entry's detail, in a resource's form; other resources are the classroom's. */
    private synchronized Object entryDetail(KtServer.Call call, KtServer.Endpoint resources) {
        for (List<Named> list : List.of(dictionary.knowledge, dictionary.appendix)) {
            for (Named n : list) {
                if (n.id == call.num("resid")) {
                    data.caller(call);
                    Map<String, Object> res = new LinkedHashMap<>();
                    res.put("resid", n.id);
                    res.put("restitle", n.name);
                    res.put("restype", "html");
                    res.put("clcount", ++n.clickCount);
                    res.put("category_name", list == dictionary.knowledge ? "语文知识" : "附录");
                    Map<String, Object> body = KtAccount.ok("res", res);
                    body.put("html_content", n.html);
                    return body;
                }
            }
        }
        return resources.answer(call);
    }

    private static List<Map<String, Object>> named(List<Named> list) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Named n : list) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", n.id);
            item.put("name", n.name);
            items.add(item);
        }
        return items;
    }

    /** Characters by radical, or by pinyin (tone marks and tone numbers ignored), paged by offset and limit. */
    private Object hanziItems(KtServer.Call call, boolean byRadical) {
        data.caller(call);
        String zi = call.text("zi").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        if (call.num("type") == 1) {
            for (HanZi h : dictionary.hanzi) {
                if (byRadical ? h.bushou.equals(zi) : readsAs(h, zi)) {
                    found.add(hanziJson(h));
                }
            }
        }
        int offset = call.num("offset");
        int limit = call.num("limit");
        return KtServer.page(KtAccount.ok(null, null), found, offset, limit, h -> h);
    }

    private static boolean readsAs(HanZi h, String pinyin) {
        String wanted = plain(pinyin);
        for (Reading r : h.readings) {
            if (plain(r.pinyin).equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    /** Pinyin without tone: "mǎ", "ma3" and "MA" all give "ma" ("ü" stays "ü", "v" is read as "ü"). */
    private static String plain(String pinyin) {
        String s = Normalizer.normalize(pinyin.toLowerCase(Locale.ROOT).replace('v', 'ü'), Normalizer.Form.NFD);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\u0308') {
                out.setLength(out.length() - 1);
                out.append('ü');
            } else if (Character.getType(c) != Character.NON_SPACING_MARK && !Character.isDigit(c)) {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static Map<String, Object> hanziJson(HanZi h) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", h.id);
        item.put("hanzi", h.hanzi);
        item.put("bushou", h.bushou);
        item.put("buwaibihua", h.buwaibihua);
        item.put("zongbihua", h.zongbihua);
        item.put("bishun_hanzi", h.bishunHanzi);
        item.put("bishun_num", h.bishunNum);
        return item;
    }

    /** One character and its readings; an unknown character is refused. */
    private Object accurateSearch(KtServer.Call call) {
        data.caller(call);
        String zi = call.text("zi").trim();
        for (HanZi h : dictionary.hanzi) {
            if (h.hanzi.equals(zi)) {
                Map<String, Object> body = KtAccount.ok("zidian", hanziJson(h));
                List<Map<String, Object>> details = new ArrayList<>();
                for (Reading r : h.readings) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("id", r.id);
                    d.put("pinyin", r.pinyin);
                    d.put("pinyin_sound", r.sound);
                    d.put("shiyi", r.shiyi);
                    d.put("english", r.english);
                    details.add(d);
                }
                body.put("hanzi_details", details);
                return body;
            }
        }
        throw new KtServer.KtError(404, "没有找到: " + zi);
    }

    private Object englishIndex(KtServer.Call call) {
        data.caller(call);
        List<Map<String, Object>> idioms = new ArrayList<>();
        Map<String, Object> real = null;
        for (Idiom i : dictionary.idioms) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", i.id);
            item.put("idiom_flag", i.id == dictionary.realEnglish ? 1 : 0);
            item.put("daily_date", i.date);
            item.put("daily_english", i.english);
            item.put("daily_chinese", i.chinese);
            item.put("sound_url", "");
            if (i.id == dictionary.realEnglish) {
                real = item;
            } else {
                idioms.add(item);
            }
        }
        Map<String, Object> body = KtAccount.ok("daily_idioms", idioms);
        body.put("real_english", real);
        body.put("word_pictures", new ArrayList<>());
        body.put("word_test", new ArrayList<>());
        return body;
    }

    /** A word by its spelling (any case), or the first word whose meaning holds the Chinese asked for. */
    private Object englishSearch(KtServer.Call call) {
        data.caller(call);
        String q = call.text("q").replace("%20", " ").trim();
        Word found = null;
        for (Word w : dictionary.words) {
            if (w.word.equalsIgnoreCase(q)) {
                found = w;
                break;
            }
        }
        if (found == null && q.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)) {
            for (Word w : dictionary.words) {
                if (w.acceptation.contains(q)) {
                    found = w;
                    break;
                }
            }
        }
        if (found == null) {
            return KtAccount.ok(null, null);
        }
        Map<String, Object> resword = new LinkedHashMap<>();
        resword.put("id", found.id);
        resword.put("wordstr", found.word);
        resword.put("soundurl", "");
        resword.put("acceptation", found.acceptation);
        resword.put("phonogram", found.us);
        resword.put("jsonstr", new Gson().toJson(Map.of("ROOT", Map.of("PROS", List.of(
                Map.of("$L", "US", "$", found.us), Map.of("$L", "UK", "$", found.uk))))));
        Map<String, Object> body = KtAccount.ok("resword", resword);
        List<Map<String, Object>> sentences = new ArrayList<>();
        for (String[] pair : found.sentences) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", sentences.size() + 1);
            item.put("soundurl", "");
            item.put("english_sentence", pair[0]);
            item.put("chinese_sentence", pair[1]);
            sentences.add(item);
        }
        body.put("sentences", sentences);
        body.put("words_from", found.from);
        List<Map<String, Object>> relatives = new ArrayList<>();
        for (Relative r : found.relatives) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", r.name);
            item.put("abbrname", r.abbr);
            item.put("words", r.words);
            relatives.add(item);
        }
        body.put("words", relatives);
        return body;
    }

    // ---- space notes ----

    private synchronized int notesBy(int uid) {
        int count = 0;
        for (Note n : notes.values()) {
            if (n.uid == uid) {
                count++;
            }
        }
        return count;
    }

    /** A page of the notes the caller sees under "show": sent by them, to them, to their class, to their child. */
    private Object myPhotographs(KtServer.Call call) {
        KtData.Session session = data.session(call);
        KtData.User u = data.user(session.uid);
        String show = call.text("show");
        List<Note> seen = new ArrayList<>();
        synchronized (this) {
            for (Note n : notes.values()) {
                if (shows(n, show, u, session)) {
                    seen.add(0, n);
                }
            }
        }
        int offset = call.num("offset");
        int limit = call.num("limit");
        List<Map<String, Object>> goods = new ArrayList<>();
        List<Map<String, Object>> sendTos = new ArrayList<>();
        Map<String, Object> page;
        synchronized (this) {
            page = KtServer.page(new LinkedHashMap<>(), seen, offset, limit, n -> {
                Map<String, Object> good = new LinkedHashMap<>();
                good.put("note_id", n.id);
                good.put("good_num", n.goods.size());
                goods.add(good);
                if (n.uid != u.uid) {
                    Map<String, Object> sendTo = new LinkedHashMap<>();
                    sendTo.put("id", n.id);
                    sendTo.put("note_id", n.id);
                    sendTo.put("from_uid", n.uid);
                    sendTo.put("to_uid", u.uid);
                    sendTo.put("to_class", n.toUids.contains(u.uid) ? 0 : u.classId);
                    sendTo.put("is_read", 0);
                    sendTo.put("good", n.goods.contains(u.uid) ? 1 : 0);
                    sendTo.put("create_time", n.time);
                    sendTos.add(sendTo);
                }
                return noteJson(n);
            });
        }
        Map<String, Object> body = KtAccount.ok("page", page);
        body.put("space_note_goods", goods);
        body.put("space_note_send_tos", sendTos);
        return body;
    }

    private boolean shows(Note n, String show, KtData.User u, KtData.Session session) {
        switch (show) {
            case "mysend":
                return n.uid == u.uid;
            case "toMy":
                return n.toUids.contains(u.uid);
            case "myClass":
                return u.role == KtData.ROLE_STUDENT && n.toClasses.contains(u.classId);
            case "teacherToChild":
                return u.role == KtData.ROLE_PARENT && data.user(n.uid).role == KtData.ROLE_TEACHER
                        && (n.toUids.contains(u.uid) || n.toClasses.contains(data.user(session.currentChildUid).classId));
            case "childSended":
                return u.role == KtData.ROLE_PARENT && n.uid == session.currentChildUid;
            default:
                throw new KtServer.KtError(400, "未知的显示类型: " + show);
        }
    }

    private Map<String, Object> noteJson(Note n) {
        KtData.User author = data.user(n.uid);
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("id", n.id);
        note.put("uid", n.uid);
        note.put("to_uid", n.toUids.isEmpty() ? 0 : n.toUids.get(0));
        note.put("content", n.content);
        note.put("content_type", 0);
        note.put("create_time", n.time);
        note.put("reply_count", n.replies.size());
        note.put("parent_id", 0);
        note.put("role", author.role);
        note.put("photo_flag", !n.photos.isEmpty());
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("space_note", note);
        item.put("user_name", author.name);
        item.put("portrait", author.portraits);
        item.put("to_user_id", n.toUids.isEmpty() ? 0 : n.toUids.get(0));
        item.put("collect_id", 0);
        item.put("format_content", n.content);
        item.put("friendly_time", friendlyTime(n.time));
        item.put("space_photo_list", photoList(n.uid, n.id, n.time, n.photos));
        return item;
    }

    private List<Map<String, Object>> photoList(int uid, int noteId, String time, List<Integer> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : ids) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("id", id);
            photo.put("uid", uid);
            photo.put("ref_id", noteId);
            photo.put("size", photos.get(id).length);
            photo.put("thumbnail", photoPath(id));
            photo.put("org_img", photoPath(id));
            photo.put("create_time", time);
            list.add(photo);
        }
        return list;
    }

    /** A new note with its photo, sent to the teacher's classes, to a teacher and to classmates. */
    private Object savePhotograph(KtServer.Call call) {
        KtData.User u = data.caller(call);
        String content = call.text("content");
        byte[] img = call.files.get("img_file");
        if (img == null || img.length == 0) {
            throw new KtServer.KtError(400, "缺少照片");
        }
        Note n = new Note();
        n.uid = u.uid;
        n.content = content;
        n.time = now();
        for (int classId : ids(call.params.get("class_ids"))) {
            if (u.role != KtData.ROLE_TEACHER || !u.classes.contains(classId)) {
                throw new KtServer.KtError(403, "不能发送到该班级: " + classId);
            }
            n.toClasses.add(classId);
        }
        String teacher = call.params.get("teacher_uid");
        if (teacher != null && !teacher.isEmpty()) {
            n.toUids.add(recipient(call.num("teacher_uid")));
        }
        for (int uid : ids(call.params.get("classmate_uids"))) {
            n.toUids.add(recipient(uid));
        }
        if (n.toClasses.isEmpty() && n.toUids.isEmpty()) {
            throw new KtServer.KtError(400, "请选择发送范围");
        }
        n.id = data.nextId();
        synchronized (this) {
            n.photos.add(addPhoto(img));
            notes.put(n.id, n);
        }
        Map<String, Object> body = KtAccount.ok("note_id", n.id);
        body.put("message", "上传成功");
        return body;
    }

    private int recipient(int uid) {
        return data.user(uid).uid;
    }

    private static List<Integer> ids(String list) {
        List<Integer> ids = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (String id : list.split(",")) {
                try {
                    ids.add(Integer.parseInt(id.trim()));
                } catch (NumberFormatException e) {
                    throw new KtServer.KtError(400, "参数无效 " + list);
                }
            }
        }
        return ids;
    }

    private synchronized Note note(int id) {
        Note n = notes.get(id);
        if (n == null) {
            throw new KtServer.KtError(404, "笔记不存在: " + id);
        }
        return n;
    }

    private Object goodPhotograph(KtServer.Call call) {
        KtData.User u = data.caller(call);
        Note n = note(call.num("note_id"));
        synchronized (this) {
            if (n.uid == u.uid) {
                throw new KtServer.KtError(403, "不能给自己点赞");
            }
            if (!n.goods.contains(u.uid)) {
                n.goods.add(u.uid);
            }
        }
        Map<String, Object> body = KtAccount.ok("good_num", n.goods.size());
        body.put("message", "点赞成功");
        return body;
    }

    private Object delPhotograph(KtServer.Call call) {
        KtData.User u = data.caller(call);
        Note n = note(call.num("id"));
        synchronized (this) {
            if (n.uid != u.uid) {
                throw new KtServer.KtError(403, "只能删除自己的笔记");
            }
            notes.remove(n.id);
        }
        Map<String, Object> body = KtAccount.ok(null, null);
        body.put("message", "删除成功");
        return body;
    }

    /** A page of a note's replies and answers, oldest first. */
    private Object replyList(KtServer.Call call) {
        data.caller(call);
        Note n = note(call.num("note_id"));
        int offset = call.num("offset");
        int limit = call.num("limit");
        Map<String, Object> page;
        synchronized (this) {
            KtData.User author = data.user(n.uid);
            page = KtServer.page(new LinkedHashMap<>(), n.replies, offset, limit, r -> {
                KtData.User from = data.user(r.uid);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("user_name", from.name);
                item.put("portrait", from.portraits);
                item.put("to_user_id", String.valueOf(author.uid));
                item.put("to_user_name", author.name);
                item.put("format_content", r.content);
                item.put("friendly_time", friendlyTime(r.time));
                item.put("space_photo_list", r.photo == null ? new ArrayList<>()
                        : photoList(r.uid, n.id, r.time, List.of(r.photo)));
                return item;
            });
        }
        return KtAccount.ok("page", page);
    }

    private Object replyPhotograph(KtServer.Call call) {
        KtData.User u = data.caller(call);
        Note n = note(call.num("parent_id"));
        Reply r = new Reply();
        r.uid = u.uid;
        r.content = call.text("replycontent");
        r.time = now();
        synchronized (this) {
            n.replies.add(r);
        }
        Map<String, Object> body = KtAccount.ok(null, null);
        body.put("message", "回复成功");
        return body;
    }

    /** An answer to a note: text and a photo. */
    private Object answerPhotograph(KtServer.Call call) {
        KtData.User u = data.caller(call);
        Note n = note(call.num("parent_id"));
        byte[] img = call.files.get("img_file");
        if (img == null || img.length == 0) {
            throw new KtServer.KtError(400, "缺少照片");
        }
        Reply r = new Reply();
        r.uid = u.uid;
        r.content = call.text("content");
        r.time = now();
        synchronized (this) {
            r.photo = addPhoto(img);
            n.replies.add(r);
        }
        Map<String, Object> body = KtAccount.ok(null, null);
        body.put("message", "回答成功");
        return body;
    }

    private synchronized int addPhoto(byte[] img) {
        int id = data.nextId();
        photos.put(id, img);
        servePhoto(id);
        return id;
    }

    private void servePhoto(int id) {
        server.on(photoPath(id), call -> photos.get(id));
    }

    private static String photoPath(int id) {
        return "/upload/space/" + id + ".png";
    }

    /** A seeded note's photo: a coloured card with the start of its text. */
    private static byte[] drawPhoto(String text) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xDCEBF7));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x1D6FB8));
        g.drawString(text.length() > 8 ? text.substring(0, 8) : text, 10, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** "刚刚", "5分钟前", "3小时前", or the date. */
    private static String friendlyTime(String time) {
        LocalDateTime t = LocalDateTime.parse(time, TIME);
        long minutes = Duration.between(t, LocalDateTime.now()).toMinutes();
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return time.substring(0, 10);
    }
}
