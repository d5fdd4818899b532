package app.network.api;

import com.vellarex.app.data.model.bean.ApiResponse;
import com.vellarex.app.data.model.bean.drameren.ClassesSubject;
import com.vellarex.app.data.model.bean.drameren.FlowPapers;
import com.vellarex.app.data.model.bean.drameren.GradeSubject;
import com.vellarex.app.data.model.bean.drameren.Grades;
import com.vellarex.app.data.model.bean.drameren.PaperCode;
import com.vellarex.app.data.model.bean.drameren.PaperMark;
import com.vellarex.app.data.model.bean.drameren.Papers;
import com.vellarex.app.data.model.bean.drameren.StudentMarkInfo;
import com.vellarex.app.data.model.bean.drameren.StudentPaperQuestionCode;
import com.vellarex.app.data.model.bean.drameren.StudentPaperQuestionResults;
import com.vellarex.app.data.model.bean.drameren.StudentPapers;
import com.vellarex.app.data.model.bean.drameren.StudentRecord;

import kotlin.coroutines.Continuation;

import o.d0;
import o.k0;

import r.h0.f;
import r.h0.l_2;
import r.h0.o_2;
import r.h0.q_2;
import r.h0.t;

/**
 * 网络请求接口
 */
public interface DrameRenApi {

    /**
     * 获取年级信息
     */
    @f("/api/smart/grades.form")
    Object getGrades(Continuation<? super ApiResponse<Grades>> continuation);

    /**
     * 识别纠错
     */
    @o_2("/api/smart/recognition_record.form")
    Object recordRecognition(@t("coordinateId") int coordinateId, @t("studentUid") int studentUid,
                             @t("page") int page, @t("mark") double mark, @t("markType") int markType,
                             Continuation<? super ApiResponse<StudentRecord>> continuation);

    /**
     * 修改批改
     */
    @o_2("/api/smart/update_record.form")
    Object updateRecord(@t("paperId") int paperId, @t("questionId") int questionId, @t("studentUid") int studentUid,
                        @t("markType") int markType, Continuation<? super ApiResponse<StudentRecord>> continuation);

    /**
     * 获取所有学科
     */
    @f("/api/smart/student_subjects.form")
    Object getStudentSubjects(Continuation<? super ApiResponse<GradeSubject>> continuation);

    /**
     * 获取所有班级
     */
    @f("/api/smart/classes.form")
    Object getClasses(Continuation<? super ApiResponse<ClassesSubject>> continuation);

    /**
     * 获取学生学科考卷
     */
    @f("/api/smart/student_papers.form")
    Object getStudentPapers(@t("gradeId") int gradeId, @t("subjectId") int subjectId,
                            Continuation<? super ApiResponse<StudentPapers>> continuation);

    /**
     * 获取班级学科考卷
     */
    @f("/api/smart/paper_code.form")
    Object getPaperCode(@t("classId") int classId, @t("subjectId") int subjectId, @t("page") int page,
                        @t("mainbookId") String mainbookId, @t("markType") int markType,
                        Continuation<? super ApiResponse<PaperCode>> continuation);

    /**
     * 获取学生的批改信息
     */
    @l_2
    @o_2("/api/smart/student_question.form")
    Object getStudentPaperQuestions(@q_2("paperId") k0 paperId,
                                    @q_2("page") k0 page,
                                    @q_2 d0.c image,
                                    @q_2 d0.c image2,
                                    Continuation<? super ApiResponse<StudentPaperQuestionResults>> continuation);


    /**
     * 获取班级考卷批改信息
     */
    @f("/api/smart/class_mark.form")
    Object getClassMark(@t("paperId") int paperId, @t("classId") int classId, @t("markType") int markType,
                        Continuation<? super ApiResponse<PaperMark>> continuation);

    /**
     * 获取班级考卷列表
     */
    @f("/api/smart/papers.form")
    Object getPapers(@t("pageNumber") int pageNumber, @t("pageSize") int pageSize, @t("gradeId") int gradeId,
                     @t("subjectId") int subjectId, @t("classId") int classId, @t("markType") Integer markType,
                     Continuation<? super ApiResponse<Papers>> continuation);

    /**
     * 获取智能柔性空间 平铺数据接口
     */
    @f("/api/smart/grade_albums.form")
    Object getGradeAlbums(@t("pageNumber") int pageNumber, @t("pageSize") int pageSize, @t("gradeId") int gradeId,
                          Continuation<? super ApiResponse<FlowPapers>> continuation);

    /**
     * 获取阅卷（学生考卷）
     */
    @f("/api/smart/student_mark.form")
    Object getStudentMark(@t("paperId") int paperId, @t("studentUid") int studentUid, @t("markType") int markType,
                          Continuation<? super ApiResponse<StudentMarkInfo>> continuation);

    /**
     * 获取试卷题目编号
     */
    @f("/api/smart/paper_question_code.form")
    Object getPaperQuestionCode(@t("paperId") int paperId,
                                Continuation<? super ApiResponse<StudentPaperQuestionCode>> continuation);

    /**
     * 修改题目得分
     */
    @o_2("/api/smart/question_record.form")
    Object recordQuestionMark(@t("paperId") int paperId, @t("studentUid") int studentUid,
                              @t("questionId") int questionId, @t("mark") double mark,
                              Continuation<? super ApiResponse<StudentRecord>> continuation);

}
