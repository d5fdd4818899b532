/*
 * Shows one class's students in a three-column grid and opens a student's sheet on a tap or a pen
 * stroke. initView reads classId, paperId and subjectId from the arguments, then wires the loading
 * view, list and pull-to-refresh. createObserver registers the marks and paper-code observers.
 * lazyLoadData and onResume call loadMarks, whose result lands in paperMarkResult, while a stroke
 * starts a paper-code lookup into paperCodeResult. navigateToCorrection copies the loaded marks
 * into the activity-scoped PaperViewModel before opening the correct screen, so it does nothing
 * until marks have arrived.
 */
package com.vellarex.app.ui.fragment.drameren.flow_correction

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.utils.AppUtils.showLoadingIn
import app.network.api.DrameRenApiProvider
import com.kingja.loadsir.core.LoadService
import com.vellarex.app.R
import com.vellarex.app.data.model.bean.drameren.Stroke
import com.vellarex.app.data.model.bean.drameren.StudentMark
import com.vellarex.app.data.model.enums.MarkTypeEnum
import com.vellarex.app.data.model.enums.Pattern
import com.vellarex.app.data.model.enums.StudentStatusEnum
import com.vellarex.app.databinding.FragmentFlowSubjectChildBinding
import com.vellarex.app.ui.adapter.WidgetItemAdapter
import com.vellarex.app.ui.base.BaseDrameRenFragment
import com.vellarex.app.viewmodel.state.FlowSubjectChildViewModel
import com.vellarex.app.viewmodel.state.PaperViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.request

/**
 * The students of one class with their marking status. A tap opens the correct screen (flow type) for
 * an unfinished student, or the student's marks; writing on a sheet with the pen opens its student.
 */
class FlowSubjectChildFragment : BaseDrameRenFragment<FlowSubjectChildViewModel, FragmentFlowSubjectChildBinding>() {

    @JvmField
    var classId = 0
    @JvmField
    var paperId = 0
    private var subjectId = 0
    private lateinit var loadService: LoadService<Any>
    lateinit var adapter: WidgetItemAdapter
    val paperViewModel: PaperViewModel by activityViewModels()

    override fun layoutId() = R.layout.fragment_flow_subject_child

    override fun initView(savedInstanceState: Bundle?) {
        // Without arguments all three ids stay 0; a missing key also reads as 0 through getInt.
        arguments?.let {
            classId = it.getInt("classId")
            paperId = it.getInt("paperId")
            subjectId = it.getInt("subjectId")
        }
        // showLoadingIn wraps the refresh layout in a LoadSir service whose retry calls loadMarks.
        // Helper classes reach it through getLoadService.
        loadService = mDatabind.refreshLayout.showLoadingIn { loadMarks() }
        adapter = WidgetItemAdapter(ArrayList())
        adapter.setOnItemClickListener { _, _, position ->
            val student = adapter.data[position] as StudentMark
            // Only a checked-out student opens the student-mark screen. Every other result of
            // fromString sends the tap to the correct screen.
            if (StudentStatusEnum.fromString(student.status) == StudentStatusEnum.CHECKOUT) {
                val action = FlowSubjectFragmentDirections.actionFlowSubjectFragmentToStudentMarkFragment()
                // Arguments are set by key on the action's own bundle before navigating.
                action.arguments["type"] = MarkTypeEnum.FLOW
                action.arguments["classId"] = classId
                action.arguments["studentUid"] = student.studentUid
                action.arguments["paperId"] = paperId
                nav().navigate(action)
            } else {
                navigateToCorrection(this, classId, paperId, student.studentUid)
            }
        }
        // Three columns, so with seven students the rows hold 3, 3 and 1.
        mDatabind.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        mDatabind.recyclerView.adapter = adapter
        // finishRefresh runs right after the request starts, so the spinner stops before the data
        // arrives; the result still comes in through paperMarkResult.
        mDatabind.refreshLayout.setOnRefreshListener {
            loadMarks()
            it.finishRefresh()
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.paperMarkResult.observe(viewLifecycleOwner, `FlowSubjectChildFragment$k`(this))
        mViewModel.paperCodeResult.observe(viewLifecycleOwner, `FlowSubjectChildFragment$l`(this))
    }

    /**
     * Does the first load when the page first becomes visible in its pager.
     */
    override fun lazyLoadData() = loadMarks()

    /**
     * Reloads only after a first result has been posted, so the first resume leaves loading to
     * lazyLoadData.
     */
    override fun onResume() {
        super.onResume()
        // a student marked on the correct screen comes back with a new status
        if (mViewModel.paperMarkResult.value != null) loadMarks()
    }

    private fun loadMarks() {
        // request runs the API call and posts its ResultState into paperMarkResult, where the $k
        // observer picks it up.
        mViewModel.request({
            DrameRenApiProvider.getDrameRenApi().getClassMark(paperId, classId, Pattern.Extra.value)
        }, mViewModel.paperMarkResult)
    }

    /** A stroke on a student's sheet: its page code tells whose sheet it is. */
    override fun onStrokeReceived(stroke: Stroke) {
        // toIntOrNull gives null for a non-numeric id, so only a literal -1 is rejected here.
        // Strokes with no dots are dropped too; unlike the correct screen, neither case shows a
        // dialog.
        if (stroke.paperId.toIntOrNull() == -1 || stroke.dotArray.isEmpty()) return
        mViewModel.request({
            // The page code and applied paper id identify the sheet. A null userAppliedPaperId is
            // sent as an empty string.
            DrameRenApiProvider.getDrameRenApi().getPaperCode(
                classId, subjectId, stroke.codePage, stroke.userAppliedPaperId ?: "", Pattern.Extra.value
            )
        }, mViewModel.paperCodeResult)
    }

    companion object {
        const val staticMarker = 0

        /**
         * lateinit, so calling this before initView throws.
         */
        @JvmStatic
        fun getLoadService(fragment: FlowSubjectChildFragment) = fragment.loadService

        /** Hands the class's marks to the correct screen and opens it at [studentUid]. */
        @JvmStatic
        fun navigateToCorrection(fragment: FlowSubjectChildFragment, classId: Int, paperId: Int, studentUid: Int?) {
            // Returns without navigating when no marks result has been posted yet. It copies
            // whatever ResultState was last posted, whether success or failure.
            val marks = fragment.mViewModel.paperMarkResult.value ?: return
            // The activity-scoped view model outlives this fragment, so the correct screen can
            // read the marks once it opens.
            fragment.paperViewModel.paperMarkResult.value = marks
            val action = FlowSubjectFragmentDirections.actionFlowSubjectFragmentToCorrectFragment()
            action.arguments["type"] = MarkTypeEnum.FLOW
            action.arguments["classId"] = classId
            // A null uid is passed as 0.
            action.arguments["studentUid"] = studentUid ?: 0
            action.arguments["paperId"] = paperId
            fragment.nav().navigate(action)
        }
    }
}
