// Stand-in for the app's server data: the school (grades, classes, students, papers, marks) kept in memory from seed.json, with the results the endpoints compute.
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class School {

    /** A request the server refuses; code goes into the response body as the app's ApiResponse.code. */
    public static final class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // ---- the seed, as read by Gson ----
    static final class Seed {
        Session session;
        List<Grade> grades;
        List<Subject> subjects;
        List<Teacher> teachers;
        List<Clazz> classes;
        List<Teaching> teaching;
        List<Student> students;
        List<Paper> papers;
        List<Mark> marks;
    }

    static final class Session {
        int teacherId;
        int studentUid;
    }

    static final class Grade {
        int id;
        String name;
    }

    static final class Subject {
        int id;
        String name;
    }

    static final class Teacher {
        int id;
        String name;
    }

    static final class Clazz {
        int classId;
        int gradeId;
        String name;
    }

    static final class Teaching {
        int classId;
        int subjectId;
        int teacherId;
    }

    static final class Student {
        int studentUid;
        String name;
        int classId;
        int studentNum;
    }

    static final class Paper {
        int paperId;
        String name;
        int gradeId;
        int subjectId;
        List<Integer> classIds;
        String mainBookId;
        int pageTotal;
        int codeGroupType;
        boolean flowCorrection;
        boolean studentCheck;
        String starttime;
        List<Question> questions;
        List<Box> boxes;
    }

    static final class Question {
        int questionId;
        String name;
        double mark;
    }

    /** A question box on a page, in the pen's decoded units (mm on a 210 x 297 page). */
    static final class Box {
        int coordinateId;
        int questionId;
        int page;
        double fx;
        double fy;
        double tx;
        double ty;
        double mark;
        int type;
    }

    static final class Mark {
        int paperId;
        int studentUid;
        int questionId;
        double mark;
    }

    public static final double PAGE_WIDTH = 210;
    public static final double PAGE_HEIGHT = 297;

    final Seed seed;
    /** paperId:studentUid -> questionId -> mark */
    private final Map<String, Map<Integer, Double>> marks = new HashMap<>();
    /** paperId:studentUid of the students checked out of a paper */
    private final Set<String> checkedOut = new LinkedHashSet<>();
    /** paperId:studentUid -> page -> {writeImg, page, pageImg} */
    private final Map<String, Map<Integer, Map<String, Object>>> uploads = new HashMap<>();

    School(Seed seed) {
        this.seed = seed;
        for (Mark m : seed.marks) {
            marksOf(m.paperId, m.studentUid).put(m.questionId, m.mark);
        }
    }

    // ---- look-ups ----

    private static String key(int paperId, int studentUid) {
        return paperId + ":" + studentUid;
    }

    private Map<Integer, Double> marksOf(int paperId, int studentUid) {
        return marks.computeIfAbsent(key(paperId, studentUid), k -> new TreeMap<>());
    }

    Paper paper(int paperId) {
        for (Paper p : seed.papers) {
            if (p.paperId == paperId) {
                return p;
            }
        }
        throw new ApiError(404, "试卷不存在: " + paperId);
    }

    Student student(int studentUid) {
        for (Student s : seed.students) {
            if (s.studentUid == studentUid) {
                return s;
            }
        }
        throw new ApiError(404, "学生不存在: " + studentUid);
    }

    private Clazz clazz(int classId) {
        for (Clazz c : seed.classes) {
            if (c.classId == classId) {
                return c;
            }
        }
        throw new ApiError(404, "班级不存在: " + classId);
    }

    private Question question(Paper paper, int questionId) {
        for (Question q : paper.questions) {
            if (q.questionId == questionId) {
                return q;
            }
        }
        throw new ApiError(404, "题目不存在: " + questionId);
    }

    private String name(List<?> list, int id) {
        for (Object o : list) {
            if (o instanceof Subject && ((Subject) o).id == id) {
                return ((Subject) o).name;
            }
            if (o instanceof Teacher && ((Teacher) o).id == id) {
                return ((Teacher) o).name;
            }
            if (o instanceof Grade && ((Grade) o).id == id) {
                return ((Grade) o).name;
            }
        }
        return "";
    }

    private List<Student> classStudents(int classId) {
        List<Student> list = new ArrayList<>();
        for (Student s : seed.students) {
            if (s.classId == classId) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparingInt(s -> s.studentNum));
        return list;
    }

    private List<Student> paperStudents(Paper paper) {
        List<Student> list = new ArrayList<>();
        for (int classId : paper.classIds) {
            list.addAll(classStudents(classId));
        }
        return list;
    }

    private void requireAssigned(Paper paper, int classId) {
        if (!paper.classIds.contains(classId)) {
            throw new ApiError(404, "试卷未布置给该班级: " + classId);
        }
    }

    // ---- computed results ----

    private double markSum(Paper paper) {
        double sum = 0;
        for (Question q : paper.questions) {
            sum += q.mark;
        }
        return sum;
    }

    /** The student's total, or null when no question of the paper is marked yet. */
    private Double total(Paper paper, int studentUid) {
        Map<Integer, Double> m = marksOf(paper.paperId, studentUid);
        if (m.isEmpty()) {
            return null;
        }
        double sum = 0;
        for (double v : m.values()) {
            sum += v;
        }
        return sum;
    }

    /** default (nothing marked), marking (some questions), marked (all), checkOut (checked out). */
    String status(Paper paper, int studentUid) {
        if (checkedOut.contains(key(paper.paperId, studentUid))) {
            return "checkOut";
        }
        int marked = marksOf(paper.paperId, studentUid).size();
        return marked == 0 ? "default" : marked < paper.questions.size() ? "marking" : "marked";
    }

    private int wrongCount(Paper paper, int studentUid) {
        int wrong = 0;
        Map<Integer, Double> m = marksOf(paper.paperId, studentUid);
        for (Question q : paper.questions) {
            Double v = m.get(q.questionId);
            if (v != null && v < q.mark) {
                wrong++;
            }
        }
        return wrong;
    }

    /** Totals of the students that have marks (checked-out students count not). */
    private List<Double> scoredTotals(Paper paper, List<Student> students) {
        List<Double> totals = new ArrayList<>();
        for (Student s : students) {
            Double t = total(paper, s.studentUid);
            if (t != null && !"checkOut".equals(status(paper, s.studentUid))) {
                totals.add(t);
            }
        }
        return totals;
    }

    private static int rank(List<Double> totals, Double total) {
        if (total == null) {
            return 0;
        }
        int rank = 1;
        for (double t : totals) {
            if (t > total) {
                rank++;
            }
        }
        return rank;
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Score sections as shares of the full mark: {name, from share, to share}. */
    private static final Object[][] SECTIONS = {
            {"优秀", 0.9, 1.0}, {"良好", 0.75, 0.9}, {"及格", 0.6, 0.75}, {"不及格", 0.0, 0.6}};

    private static Object[] section(double markSum, double total) {
        for (Object[] s : SECTIONS) {
            if (total >= (double) s[1] * markSum) {
                return s;
            }
        }
        return SECTIONS[SECTIONS.length - 1];
    }

    private static String area(double markSum, Object[] section) {
        return fmt((double) section[1] * markSum) + "-" + fmt((double) section[2] * markSum);
    }

    static String fmt(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(round2(v));
    }

    private Map<String, Object> statistics(Paper paper, List<Student> students) {
        List<Double> totals = scoredTotals(paper, students);
        double markSum = markSum(paper);
        double max = 0;
        double min = 0;
        double sum = 0;
        int passed = 0;
        for (int i = 0; i < totals.size(); i++) {
            double t = totals.get(i);
            max = i == 0 ? t : Math.max(max, t);
            min = i == 0 ? t : Math.min(min, t);
            sum += t;
            if (t >= 0.6 * markSum) {
                passed++;
            }
        }
        List<Object> sections = new ArrayList<>();
        for (Object[] s : SECTIONS) {
            int count = 0;
            for (double t : totals) {
                if (section(markSum, t) == s) {
                    count++;
                }
            }
            sections.add(obj("name", s[0], "scoreBegin", fmt((double) s[1] * markSum),
                    "scoreEnd", fmt((double) s[2] * markSum), "studentTotal", count));
        }
        int n = totals.size();
        return obj("averageMark", n == 0 ? 0.0 : round2(sum / n),
                "averagePassMark", n == 0 ? 0 : Math.round(100f * passed / n),
                "markingTotal", n, "maxMark", max, "minMark", min,
                "studentTotal", students.size(), "markStStatistics", sections);
    }

    private String paperStatus(Paper paper, List<Student> students) {
        boolean any = false;
        boolean all = true;
        for (Student s : students) {
            String st = status(paper, s.studentUid);
            any |= !st.equals("default");
            all &= st.equals("marked") || st.equals("checkOut");
        }
        return all && any ? "marked" : any ? "marking" : "default";
    }

    private Map<String, Object> studentScore(Paper paper, Student s, List<Double> classTotals) {
        Double total = total(paper, s.studentUid);
        String status = status(paper, s.studentUid);
        double markSum = markSum(paper);
        Object[] section = total == null ? null : section(markSum, total);
        return obj("name", s.name, "studentUid", s.studentUid,
                "wrongQuestionNum", String.valueOf(wrongCount(paper, s.studentUid)),
                "scoreSection", section == null ? "" : section[0],
                "scoreArea", section == null ? "" : area(markSum, section),
                "status", status, "isMarking", status.equals("marking"), "studentNum", s.studentNum,
                "total", total, "sort", rank(classTotals, total));
    }

    private Map<String, Object> paperInfo(Paper paper) {
        return obj("markSum", (int) markSum(paper), "name", paper.name, "paperId", paper.paperId,
                "codeGroupType", paper.codeGroupType, "pageTotal", paper.pageTotal,
                "flowCorrection", paper.flowCorrection);
    }

    private List<Object> coordinates(Paper paper, Integer studentUid) {
        List<Object> list = new ArrayList<>();
        Map<Integer, Double> m = studentUid == null ? Map.of() : marksOf(paper.paperId, studentUid);
        for (Box b : paper.boxes) {
            Map<String, Object> c = obj("coordinateId", b.coordinateId, "fx", b.fx, "fy", b.fy,
                    "tx", b.tx, "ty", b.ty, "mark", b.mark, "page", b.page, "type", b.type,
                    "sort", sortOf(paper, b.questionId), "questionId", b.questionId);
            Double got = m.get(b.questionId);
            c.put("checkMark", got == null ? 0.0 : got);
            if (studentUid != null) {
                Question q = b.type == 0 ? null : question(paper, b.questionId);
                c.put("correct", got == null || q == null ? -1 : got >= q.mark ? 1 : 0);
                c.put("studentQuestionCheckMark", 0.0);
                c.put("studentQuestionCheckCorrect", -1);
            }
            list.add(c);
        }
        return list;
    }

    private static int sortOf(Paper paper, int questionId) {
        for (int i = 0; i < paper.questions.size(); i++) {
            if (paper.questions.get(i).questionId == questionId) {
                return i + 1;
            }
        }
        return 0;
    }

    /** 1 nothing handed in, 2 handed in or being marked, 3 every question marked. */
    private int studentPaperStatus(Paper paper, int studentUid) {
        String status = status(paper, studentUid);
        if (status.equals("marked")) {
            return 3;
        }
        boolean uploaded = uploads.containsKey(key(paper.paperId, studentUid));
        return uploaded || status.equals("marking") ? 2 : 1;
    }

    private Map<String, Object> studentPaper(Paper paper, int studentUid) {
        Double total = total(paper, studentUid);
        return obj("name", paper.name, "paperId", paper.paperId, "starttime", paper.starttime,
                "status", studentPaperStatus(paper, studentUid), "studentCheck", paper.studentCheck,
                "studentCheckMark", 0.0, "userMark", total == null ? 0.0 : total);
    }

    // ---- endpoints ----

    Object grades() {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Teaching t : seed.teaching) {
            if (t.teacherId == seed.session.teacherId) {
                ids.add(clazz(t.classId).gradeId);
            }
        }
        List<Object> grades = new ArrayList<>();
        for (Grade g : seed.grades) {
            if (ids.contains(g.id)) {
                grades.add(obj("id", g.id, "name", g.name));
            }
        }
        return obj("grades", grades);
    }

    Object classes() {
        List<Object> list = new ArrayList<>();
        for (Teaching t : seed.teaching) {
            if (t.teacherId == seed.session.teacherId) {
                Clazz c = clazz(t.classId);
                list.add(obj("classId", c.classId, "gradeId", c.gradeId, "name", c.name,
                        "subjectId", t.subjectId, "teachName", name(seed.teachers, t.teacherId),
                        "subjectName", name(seed.subjects, t.subjectId)));
            }
        }
        return obj("classes", list);
    }

    Object studentSubjects() {
        Student me = student(seed.session.studentUid);
        Clazz c = clazz(me.classId);
        List<Object> subjects = new ArrayList<>();
        for (Teaching t : seed.teaching) {
            if (t.classId == c.classId) {
                subjects.add(obj("id", t.subjectId, "name", name(seed.subjects, t.subjectId)));
            }
        }
        return obj("grade", obj("id", c.gradeId, "name", name(seed.grades, c.gradeId)), "subjects", subjects);
    }

    Object studentPapers(int gradeId, int subjectId) {
        Student me = student(seed.session.studentUid);
        List<Object> list = new ArrayList<>();
        for (Paper p : seed.papers) {
            if (p.gradeId == gradeId && p.subjectId == subjectId && p.classIds.contains(me.classId)) {
                list.add(studentPaper(p, me.studentUid));
            }
        }
        return obj("papers", list);
    }

    Object papers(int pageNumber, int pageSize, int gradeId, int subjectId, int classId) {
        List<Object> list = new ArrayList<>();
        for (Paper p : seed.papers) {
            if (p.gradeId == gradeId && p.subjectId == subjectId && p.classIds.contains(classId)) {
                List<Student> students = classStudents(classId);
                Map<String, Object> alz = statistics(p, students);
                alz.remove("markStStatistics");
                alz.put("averagePassMark", ((Number) alz.get("averagePassMark")).doubleValue());
                alz.put("status", paperStatus(p, students));
                list.add(obj("markAlz", alz, "name", p.name, "paperId", p.paperId));
            }
        }
        return obj("papers", page(list, pageNumber, pageSize));
    }

    Object gradeAlbums(int pageNumber, int pageSize, int gradeId) {
        List<Object> list = new ArrayList<>();
        for (Paper p : seed.papers) {
            if (p.gradeId == gradeId) {
                List<Student> students = paperStudents(p);
                int recorded = 0;
                for (Student s : students) {
                    recorded += status(p, s.studentUid).equals("default") ? 0 : 1;
                }
                list.add(obj("codeGroupType", p.codeGroupType, "flowCorrection", p.flowCorrection,
                        "markAlz", obj("status", paperStatus(p, students), "studentRecords", recorded,
                                "studentTotal", students.size()),
                        "name", p.name, "paperId", p.paperId, "subjectId", p.subjectId,
                        "subjectName", name(seed.subjects, p.subjectId)));
            }
        }
        return obj("papers", page(list, pageNumber, pageSize));
    }

    private static List<Object> page(List<Object> list, int pageNumber, int pageSize) {
        if (pageNumber < 1 || pageSize < 1) {
            throw new ApiError(400, "分页参数无效");
        }
        long from = (long) (pageNumber - 1) * pageSize;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + pageSize)));
    }

    Object classMark(int paperId, int classId) {
        Paper paper = paper(paperId);
        Clazz c = clazz(classId);
        requireAssigned(paper, classId);
        List<Student> students = classStudents(classId);
        List<Double> totals = scoredTotals(paper, students);
        List<Object> studentMarks = new ArrayList<>();
        for (Student s : students) {
            Map<String, Object> m = studentScore(paper, s, totals);
            Object total = m.remove("total");
            int sort = (int) m.remove("sort");
            m.put("markTotal", total == null ? "-" : total);
            m.put("markSort", sort == 0 ? "-" : sort);
            studentMarks.add(m);
        }
        List<Map<String, Object>> wrong = new ArrayList<>();
        for (Question q : paper.questions) {
            int count = 0;
            for (Student s : students) {
                Double v = marksOf(paperId, s.studentUid).get(q.questionId);
                if (v != null && v < q.mark && !"checkOut".equals(status(paper, s.studentUid))) {
                    count++;
                }
            }
            if (count > 0) {
                wrong.add(obj("name", q.name, "wrong", count));
            }
        }
        wrong.sort((a, b) -> (int) b.get("wrong") - (int) a.get("wrong"));
        return obj("classInfo", obj("classId", c.classId, "name", c.name),
                "pumaInfo", obj("mainBookId", paper.mainBookId), "paper", paperInfo(paper),
                "studentMarks", studentMarks, "wrongQuestions", wrong,
                "paperStatistics", statistics(paper, students), "questionCoordinates", coordinates(paper, null));
    }

    Object studentMark(int paperId, int studentUid) {
        Paper paper = paper(paperId);
        Student s = student(studentUid);
        requireAssigned(paper, s.classId);
        List<Student> classmates = classStudents(s.classId);
        List<Double> totals = scoredTotals(paper, classmates);
        Map<Integer, Double> m = marksOf(paperId, studentUid);
        List<Object> questions = new ArrayList<>();
        for (int i = 0; i < paper.questions.size(); i++) {
            Question q = paper.questions.get(i);
            Double got = m.get(q.questionId);
            questions.add(obj("questionId", q.questionId, "deductMark", got == null ? 0.0 : got - q.mark,
                    "mark", got == null ? 0.0 : got, "name", q.name, "orgMark", q.mark, "sort", i + 1,
                    "status", got == null ? "default" : "marked", "isHeader", false));
        }
        Map<String, Object> student = studentScore(paper, s, totals);
        Object total = student.remove("total");
        student.put("markTotal", total == null ? 0.0 : total);
        student.put("maxMark", totals.isEmpty() ? 0.0 : totals.stream().max(Double::compare).get());
        List<Object> students = new ArrayList<>();
        for (Student o : classmates) {
            students.add(obj("isCurrent", o.studentUid == studentUid, "name", o.name,
                    "studentUid", o.studentUid, "status", status(paper, o.studentUid)));
        }
        return obj("paper", studentPaper(paper, studentUid), "questions", questions,
                "student", student, "students", students);
    }

    Object paperCode(int classId, int page, String mainBookId) {
        Paper paper = null;
        for (Paper p : seed.papers) {
            if (p.mainBookId.equals(mainBookId)) {
                paper = p;
            }
        }
        if (paper == null) {
            throw new ApiError(404, "未找到该页码对应的试卷: " + mainBookId);
        }
        requireAssigned(paper, classId);
        Student found = studentOnPage(paper, classId, page);
        Object student = null;
        if (found != null) {
            Map<String, Object> m = studentScore(paper, found, scoredTotals(paper, classStudents(classId)));
            Object total = m.remove("total");
            m.remove("studentNum");
            m.put("markTotal", total == null ? 0.0 : total);
            m.put("maxMark", markSum(paper));
            student = m;
        }
        return obj("paper", paperInfo(paper), "student", student);
    }

    /** Each student writes on pageTotal consecutive code pages, numbered from 1. */
    private Student studentOnPage(Paper paper, int classId, int page) {
        if (page < 1) {
            return null;
        }
        int num = (page + paper.pageTotal - 1) / paper.pageTotal;
        for (Student s : classStudents(classId)) {
            if (s.studentNum == num) {
                return s;
            }
        }
        return null;
    }

    Object paperQuestionCode(int paperId) {
        Paper paper = paper(paperId);
        Student me = student(seed.session.studentUid);
        requireAssigned(paper, me.classId);
        List<Object> pics = new ArrayList<>();
        for (int page = 1; page <= paper.pageTotal; page++) {
            pics.add(obj("src", pagePath(paperId, page), "name", "第" + page + "页", "checkOut", false, "sort", page));
        }
        Map<String, Object> info = studentPaper(paper, me.studentUid);
        Map<String, Object> paperInfo = obj("pdfSize", "A4", "mainBookId", paper.mainBookId, "paperId", paperId,
                "pageSum", paper.pageTotal, "width", (int) PAGE_WIDTH, "height", (int) PAGE_HEIGHT,
                "name", paper.name, "status", info.get("status"), "userMark", info.get("userMark"),
                "markSum", markSum(paper), "studentCheck", paper.studentCheck, "studentCheckMark", 0.0);
        Map<Integer, Map<String, Object>> results = uploads.getOrDefault(key(paperId, me.studentUid), Map.of());
        return obj("questionCoordinates", coordinates(paper, me.studentUid), "pdfPics", pics,
                "paper", paperInfo, "results", new ArrayList<>(new TreeMap<>(results).values()));
    }

    static String pagePath(int paperId, int page) {
        return "/pages/" + paperId + "/" + page + ".png";
    }

    /** Keeps the handed-in page images; returns their paths as the app will load them. */
    Object studentQuestion(int paperId, int page, byte[] pageImg, byte[] writeImg, Map<String, byte[]> store) {
        Paper paper = paper(paperId);
        Student me = student(seed.session.studentUid);
        requireAssigned(paper, me.classId);
        if (page < 1 || page > paper.pageTotal) {
            throw new ApiError(400, "页码无效: " + page);
        }
        String base = "/uploads/" + paperId + "/" + me.studentUid + "/" + page;
        store.put(base + "-page.png", pageImg);
        store.put(base + "-write.png", writeImg);
        Map<String, Object> result = obj("writeImg", base + "-write.png", "page", page, "pageImg", base + "-page.png");
        uploads.computeIfAbsent(key(paperId, me.studentUid), k -> new HashMap<>()).put(page, result);
        return result;
    }

    /** A stroke in a question box: markType 1 deducts the box mark from the question, 0 gives it. */
    Object recognitionRecord(int coordinateId, int studentUid, int page, double mark, int markType) {
        Paper paper = null;
        Box box = null;
        for (Paper p : seed.papers) {
            for (Box b : p.boxes) {
                if (b.coordinateId == coordinateId) {
                    paper = p;
                    box = b;
                }
            }
        }
        if (box == null) {
            throw new ApiError(404, "题目区域不存在: " + coordinateId);
        }
        Student posted = student(studentUid);
        requireAssigned(paper, posted.classId);
        Student target = studentOnPage(paper, posted.classId, page);
        if (target == null) {
            target = posted;
        }
        if (box.type == 0) {
            return studentRecord(paper, target, null, box.type);
        }
        Question q = question(paper, box.questionId);
        double value = markType == 1 ? Math.max(0, q.mark - mark) : Math.min(q.mark, Math.max(0, mark));
        marksOf(paper.paperId, target.studentUid).put(q.questionId, value);
        return studentRecord(paper, target, q, box.type);
    }

    Object questionRecord(int paperId, int studentUid, int questionId, double mark) {
        Paper paper = paper(paperId);
        Student s = student(studentUid);
        requireAssigned(paper, s.classId);
        Question q = question(paper, questionId);
        if (mark < 0 || mark > q.mark) {
            throw new ApiError(400, "分数超出范围: " + fmt(mark));
        }
        marksOf(paperId, studentUid).put(questionId, mark);
        return studentRecord(paper, s, q, 2);
    }

    /** Takes back the mark of one question: it counts as not marked again. */
    Object updateRecord(int paperId, int questionId, int studentUid) {
        Paper paper = paper(paperId);
        Student s = student(studentUid);
        requireAssigned(paper, s.classId);
        Question q = question(paper, questionId);
        marksOf(paperId, studentUid).remove(questionId);
        return studentRecord(paper, s, q, 2);
    }

    private Object studentRecord(Paper paper, Student s, Question q, int type) {
        Double got = q == null ? null : marksOf(paper.paperId, s.studentUid).get(q.questionId);
        double mark = got == null ? 0 : got;
        Double total = total(paper, s.studentUid);
        Map<String, Object> record = obj("curSort", q == null ? 0 : sortOf(paper, q.questionId), "mark", mark,
                "isCorrect", q != null && mark >= q.mark, "deductMark", got == null ? 0.0 : mark - q.mark,
                "markTotal", total == null ? 0.0 : total, "type", type);
        return obj("record", record, "studentObj", obj("studentUid", s.studentUid, "name", s.name));
    }

    Object checkOut(int paperId, List<Integer> studentUids) {
        Paper paper = paper(paperId);
        for (int uid : studentUids) {
            requireAssigned(paper, student(uid).classId);
        }
        for (int uid : studentUids) {
            checkedOut.add(key(paperId, uid));
        }
        return obj("success", true);
    }

    Object paperCheck(int paperId, Integer gradeId) {
        Paper paper = paper(paperId);
        if (gradeId != null && gradeId != paper.gradeId) {
            throw new ApiError(404, "试卷不属于该年级: " + gradeId);
        }
        List<Object> done = new ArrayList<>();
        List<Object> noMark = new ArrayList<>();
        for (Student s : paperStudents(paper)) {
            String status = status(paper, s.studentUid);
            Map<String, Object> m = obj("classId", s.classId, "className", clazz(s.classId).name,
                    "studentName", s.name, "studentUid", s.studentUid);
            if (status.equals("checkOut")) {
                done.add(m);
            } else if (status.equals("default")) {
                noMark.add(m);
            }
        }
        return obj("checkOutStudents", done, "noMarkStudents", noMark);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
