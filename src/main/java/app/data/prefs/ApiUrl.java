package app.data.prefs;

/**
 * BASE_HOST is a full origin and every other entry is a path appended to it. The /api/smart
 * entries repeat the paths in DrameRenApi annotations, so change both together.
 */
public enum ApiUrl {
    //基本地址
    BASE_HOST(System.getProperty("app.base.url", "https://drameren.example")),
    //登录
    URL_INDEX("/h5/login/login.vm"),
    //增值服务
    URL_VAS_DETAIL("/h5/vas/detail.vm"),
    //微信授权登录
    URL_WX_LOGIN("/nsuser/wx/login.form"),
    // 智能页码详细页
    URL_ANALYSE_SMART_ALBUM("/h5/check/analyse_smart_album.vm"),

    // 学生批改详情
    URL_STUDENT_QUESTION_DETAIL("/smart-pen-h5/question-details"),
    // 学生题目纠正
    URL_STUDENT_QUESTION_CORRECT("/smart-pen-h5/question-correct"),
    // 获取班级信息
    API_PEN_SMART_CLASSES("/api/smart/classes.form"),
    // 获取班级所有考卷信息
    API_PEN_SMART_PAPERS("/api/smart/papers.form"),
    //获取班级考卷批改信息
    API_PEN_SMART_CLASS_MARK("/api/smart/class_mark.form"),
    //修改批改接口
    API_PEN_SMART_UPDATE_RECORD("/api/smart/update_record.form"),
    //纠正识别分数
    API_PEN_SMART_QUESTION_RECORD("/api/smart/question_record.form"),
    //纠正识别分数
    API_PEN_SMART_RECOGNITION_RECORD("/api/smart/recognition_record.form"),
    //获取考卷某学生批改信息
    API_PEN_SMART_STUDENT_MARK("/api/smart/student_mark.form"),
    API_PEN_SMART_USER_MARK("/api/smart/user_mark.form"),
    // 获取班级考卷基本信息
    API_PEN_SMART_PAPER_CODE("/api/smart/paper_code.form"),
    // 获取年级信息
    API_PEN_SMART_GRADES("/api/smart/grades.form"),
    // 获取智能柔性空间 平铺数据接口
    API_PEN_SMART_GRADE_ALBUMS("/api/smart/grade_albums.form"),
    // 获取所有班级接口
    API_PEN_SMART_GRADE_CLASS("/api/smart/grade_class.form"),
    API_PEN_SMART_PAPER_CHECK("/api/smart/paper_check.form"),
    //完成批改
    API_PEN_SMART_CHECK_OUT("/api/smart/check_out.form");


    private final String url;

    ApiUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the path or origin exactly as declared, without joining it to BASE_HOST.
     */
    public final String getUrl() {
        return url;
    }
}
