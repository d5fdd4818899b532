package app.viewmodel.state

import app.data.prefs.ApiUrl
import com.vellarex.app.viewmodel.state.DrameRenViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.RxHttp

/**
 * Looks up the paper (and the student whose sheet it is) behind a page the pen wrote on. The
 * loading, the result and a failure all arrive in [DrameRenViewModel.getPaperCodeLiveData].
 */
fun DrameRenViewModel.requestPaperCode(classId: Int, subjectId: Int, page: Int, mainbookId: String?, markType: Int) {
    RxHttp.postForm(ApiUrl.API_PEN_SMART_PAPER_CODE.url)
        .add("classId", classId)
        .add("subjectId", subjectId)
        .add("page", page)
        .add("mainbookId", mainbookId)
        .add("markType", markType)
        .asParser(PaperCodeDataSource())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(DrameRenLoadingConsumer<Any>(this))
        .subscribe(PaperCodeConsumer<Any>(this), DrameRenErrorConsumer<Any>(this))
}
