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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 网络请求接口
 */
public interface DrameRenApi {

    /**
     * 获取年级信息
     */
    @GET("/api/smart/grades.form")
    Object getGrades(Continuation<? super ApiResponse<Grades>> continuation);

    /**
     * 识别纠错
     */
    @POST("/api/smart/recognition_record.form")
    Object recordRecognition(@Query("coordinateId") int coordinateId, @Query("studentUid") int studentUid,
                             @Query("page") int page, @Query("mark") double mark, @Query("markType") int markType,
                             Continuation<? super ApiResponse<StudentRecord>> continuation);

    /**
     * 修改批改
     */
    @POST("/api/smart/update_record.form")
    Object updateRecord(@Query("paperId") int paperId, @Query("questionId") int questionId, @Query("studentUid") int studentUid,
                        @Query("markType") int markType, Continuation<? super ApiResponse<StudentRecord>> continuation);

    /**
     * 获取所有学科
     */
    @GET("/api/smart/student_subjects.form")
    Object getStudentSubjects(Continuation<? super ApiResponse<GradeSubject>> continuation);

    /**
     * 获取所有班级
     */
    @GET("/api/smart/classes.form")
    Object getClasses(Continuation<? super ApiResponse<ClassesSubject>> continuation);

    /**
     * 获取学生学科考卷
     */
    @GET("/api/smart/student_papers.form")
    Object getStudentPapers(@Query("gradeId") int gradeId, @Query("subjectId") int subjectId,
                            Continuation<? super ApiResponse<StudentPapers>> continuation);

    /**
     * 获取班级学科考卷
     */
    @GET("/api/smart/paper_code.form")
    Object getPaperCode(@Query("classId") int classId, @Query("subjectId") int subjectId, @Query("page") int page,
                        @Query("mainbookId") String mainbookId, @Query("markType") int markType,
                        Continuation<? super ApiResponse<PaperCode>> continuation);

    /**
     * 获取学生的批改信息
     */
    @Multipart
    @POST("/api/smart/student_question.form")
    Object getStudentPaperQuestions(@Part("paperId") RequestBody paperId,
                                    @Part("page") RequestBody page,
                                    @Part MultipartBody.Part image,
                                    @Part MultipartBody.Part image2,
                                    Continuation<? super ApiResponse<StudentPaperQuestionResults>> continuation);


    /**
     * 获取班级考卷批改信息
     */
    @GET("/api/smart/class_mark.form")
    Object getClassMark(@Query("paperId") int paperId, @Query("classId") int classId, @Query("markType") int markType,
                        Continuation<? super ApiResponse<PaperMark>> continuation);

    /**
     * 获取班级考卷列表
     */
    @GET("/api/smart/papers.form")
    Object getPapers(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("gradeId") int gradeId,
                     @Query("subjectId") int subjectId, @Query("classId") int classId, @Query("markType") Integer markType,
                     Continuation<? super ApiResponse<Papers>> continuation);

    /**
     * 获取智能柔性空间 平铺数据接口
     */
    @GET("/api/smart/grade_albums.form")
    Object getGradeAlbums(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("gradeId") int gradeId,
                          Continuation<? super ApiResponse<FlowPapers>> continuation);

    /**
     * 获取阅卷（学生考卷）
     */
    @GET("/api/smart/student_mark.form")
    Object getStudentMark(@Query("paperId") int paperId, @Query("studentUid") int studentUid, @Query("markType") int markType,
                          Continuation<? super ApiResponse<StudentMarkInfo>> continuation);

    /**
     * 获取试卷题目编号
     */
    @GET("/api/smart/paper_question_code.form")
    Object getPaperQuestionCode(@Query("paperId") int paperId,
                                Continuation<? super ApiResponse<StudentPaperQuestionCode>> continuation);

    /**
     * 修改题目得分
     */
    @POST("/api/smart/question_record.form")
    Object recordQuestionMark(@Query("paperId") int paperId, @Query("studentUid") int studentUid,
                              @Query("questionId") int questionId, @Query("mark") double mark,
                              Continuation<? super ApiResponse<StudentRecord>> continuation);

}
