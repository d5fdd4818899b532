// Stand-in for the older teacher app's (KT) server data shared by its areas: the school, grades, subjects,
// classes and users (teachers, students, parents) from kt-seed.json, and the sessions opened by login.
// KT sends its session as the form/query field "token"; caller(call) finds the signed-in user by it.
package stubs.server.kt;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public final class KtData {

    public static final int ROLE_PARENT = 1;
    public static final int ROLE_STUDENT = 2;
    public static final int ROLE_TEACHER = 3;

    // ---- the seed, as read by Gson ----
    static final class Seed {
        School school;
        List<Named> grades;
        List<Named> subjects;
        List<Clazz> classes;
        List<User> users;
        Version version;
    }

    public static final class School {
        public int id;
        public String name;
    }

    public static final class Named {
        public int id;
        public String name;
    }

    public static final class Clazz {
        public int classId;
        public int gradeId;
        public String name;
    }

    /** A teacher (classes, subjects), a student (classId, isSubscribed) or a parent (children). */
    public static final class User {
        public int uid;
        public int role;
        public String username;
        String password;
        public String name;
        public String portraits;
        public String phone;
        /** A teacher's classes. */
        public List<Integer> classes = new ArrayList<>();
        /** A teacher's subjects. */
        public List<Integer> subjects = new ArrayList<>();
        /** A student's class. */
        public int classId;
        /** A student's subscription to the paid service. */
        public boolean isSubscribed;
        /** A parent's children (student uids). */
        public List<Integer> children = new ArrayList<>();
    }

    /** The version the server offers (check_version). */
    public static final class Version {
        public int version;
        public String versionName;
        public String downUrl;
        public String logs;
    }

    /** A signed-in session: whose it is and, for a parent, the current child. */
    public static final class Session {
        public final int uid;
        public int currentChildUid;

        Session(int uid) {
            this.uid = uid;
        }
    }

    public final School school;
    public final Version version;
    /** The server's own address (http://host:port), for the links it hands out. */
    public String baseUrl;
    private final Map<Integer, String> grades = new LinkedHashMap<>();
    private final Map<Integer, String> subjects = new LinkedHashMap<>();
    private final Map<Integer, Clazz> classes = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<Predicate<User>> newsChecks = new ArrayList<>();
    private int lastId = 100000;

    private KtData(Seed seed) {
        school = seed.school;
        version = seed.version;
        for (Named g : seed.grades) {
            grades.put(g.id, g.name);
        }
        for (Named s : seed.subjects) {
            subjects.put(s.id, s.name);
        }
        for (Clazz c : seed.classes) {
            classes.put(c.classId, c);
        }
        for (User u : seed.users) {
            users.put(u.uid, u);
        }
    }

    /** The data of kt-seed.json (on the test class path). */
    public static KtData load() {
        return new KtData(seed("kt-seed.json", Seed.class));
    }

    /** A seed file on the class path, as read by Gson into its type. */
    static <T> T seed(String file, Class<T> type) {
        try (InputStream in = KtData.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) {
                throw new IllegalStateException(file + " is not on the class path");
            }
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new id for something an area stores. */
    public synchronized int nextId() {
        return ++lastId;
    }

    // ---- school ----

    public String gradeName(int gradeId) {
        return grades.get(gradeId);
    }

    public Map<Integer, String> grades() {
        return grades;
    }

    public String subjectName(int subjectId) {
        return subjects.get(subjectId);
    }

    public Map<Integer, String> subjects() {
        return subjects;
    }

    public Clazz clazz(int classId) {
        Clazz c = classes.get(classId);
        if (c == null) {
            throw new KtServer.KtError(404, "班级不存在: " + classId);
        }
        return c;
    }

    public List<Clazz> classes() {
        return new ArrayList<>(classes.values());
    }

    // ---- users ----

    public User user(int uid) {
        User u = users.get(uid);
        if (u == null) {
            throw new KtServer.KtError(404, "用户不存在: " + uid);
        }
        return u;
    }

    public List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** The user with this login name and role, or null. */
    public User byLogin(String username, int role) {
        for (User u : users.values()) {
            if (u.role == role && u.username != null && u.username.equals(username)) {
                return u;
            }
        }
        return null;
    }

    public boolean passwordMatches(User u, String password) {
        return u.password != null && u.password.equals(password);
    }

    public List<User> students(int classId) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.role == ROLE_STUDENT && u.classId == classId) {
                list.add(u);
            }
        }
        return list;
    }

    public List<User> teachers(int classId) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.role == ROLE_TEACHER && u.classes.contains(classId)) {
                list.add(u);
            }
        }
        return list;
    }

    /** Parents with a child in the class. */
    public List<User> parents(int classId) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.role == ROLE_PARENT) {
                for (int child : u.children) {
                    if (user(child).classId == classId) {
                        list.add(u);
                        break;
                    }
                }
            }
        }
        return list;
    }

    /** The classes a user belongs to: a teacher's, a student's own, a parent's children's. */
    public List<Integer> classIdsOf(User u) {
        List<Integer> ids = new ArrayList<>();
        if (u.role == ROLE_TEACHER) {
            ids.addAll(u.classes);
        } else if (u.role == ROLE_STUDENT) {
            ids.add(u.classId);
        } else {
            for (int child : u.children) {
                int classId = user(child).classId;
                if (!ids.contains(classId)) {
                    ids.add(classId);
                }
            }
        }
        return ids;
    }

    // ---- sessions (the "token" field) ----

    /** Opens a session for the user; its token. */
    public synchronized String signIn(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session(u.uid);
        if (u.role == ROLE_PARENT && !u.children.isEmpty()) {
            s.currentChildUid = u.children.get(0);
        }
        sessions.put(token, s);
        return token;
    }

    /** The session the call's token names; refused (401) without one. */
    public synchronized Session session(KtServer.Call call) {
        String token = call.params.get("token");
        Session s = token == null ? null : sessions.get(token);
        if (s == null) {
            throw new KtServer.KtError(401, "未登录或登录已过期");
        }
        return s;
    }

    /** The signed-in user making the call; refused (401) without a valid token. */
    public User caller(KtServer.Call call) {
        return user(session(call).uid);
    }

    // ---- news (the home's new-message dot) ----

    /** An area with messages tells here whether a user has unread ones. */
    public void onNewsCheck(Predicate<User> hasNews) {
        newsChecks.add(hasNews);
    }

    public boolean hasNews(User u) {
        for (Predicate<User> check : newsChecks) {
            if (check.test(u)) {
                return true;
            }
        }
        return false;
    }
}
