/*
 * Lists a grade's students for a flow paper and lets the user confirm their check-out.
 * onViewCreated takes the binding and view model, sets up the toolbar, list and confirm button,
 * registers two observers, and requests the students once. The request result is posted to
 * checkOutStudents, which CheckOutStudentsObserver receives; checkOutLiveData is observed by
 * UiStateObserver. The helper classes reach the private adapter through adapterOf and use the
 * lazily built dialog builder through its public field.
 */
package com.vellarex.app.ui.fragment.drameren.flow_correction

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.prefs.ApiUrl
import app.data.prefs.Result
import app.drameren.flowcorrection.listeners.CheckOutStudentsObserver
import app.drameren.flowcorrection.listeners.ConfirmClickListener
import app.drameren.flowcorrection.listeners.UiStateObserver
import app.viewmodel.state.CheckOutStudentsDataSource
import com.vellarex.app.R
import com.vellarex.app.databinding.FragmentFlowCompleteBinding
import com.vellarex.app.ui.adapter.FlowCompleteAdapter
import com.vellarex.app.ui.base.BaseDataBindingFragment
import com.vellarex.app.viewmodel.state.FlowCompleteViewModel
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.RxHttp

/**
 * Finishing a flow paper: the grade's finished and unmarked students with check boxes; confirm
 * checks the ticked ones out on the server.
 */
class FlowCompleteFragment : BaseDataBindingFragment<FragmentFlowCompleteBinding>() {

    lateinit var binding: FragmentFlowCompleteBinding
    lateinit var viewModel: FlowCompleteViewModel
    private val adapter = FlowCompleteAdapter()
    private val navArgs by navArgs<FlowCompleteFragmentArgs>()
    @JvmField
    val dialogBuilder2 = lazy { MaterialDialog.Builder(requireContext()) }

    fun getArgs() = navArgs

    override fun getLayoutId() = R.layout.fragment_flow_complete

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getBinding returns null when the view was not inflated through data binding, and !! then
        // throws instead of continuing without a binding.
        binding = DataBindingUtil.getBinding(view)!!
        // ViewModelProvider(this) scopes the view model to this fragment. It survives
        // configuration changes but is cleared when the fragment is finally removed.
        viewModel = ViewModelProvider(this).get(FlowCompleteViewModel::class.java)
        binding.toolbar.title = navArgs.paperTitle
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The tips string is parsed as legacy-mode HTML once, at view creation, and handed to the
        // listener.
        binding.actionButton.setOnClickListener(
            ConfirmClickListener(this, Html.fromHtml(getString(R.string.flow_complete_tips), Html.FROM_HTML_MODE_LEGACY))
        )
        viewModel.checkOutStudents.observe(viewLifecycleOwner, CheckOutStudentsObserver<Any>(this))
        viewModel.checkOutLiveData.observe(viewLifecycleOwner, UiStateObserver<Any>(this))
        // Runs on every view creation, so returning to this screen reloads the list.
        loadStudents()
    }

    /**
     * Posts paperId and gradeId as form fields and parses the body with
     * CheckOutStudentsDataSource. It switches to the main thread before setting checkOutStudents,
     * because LiveData.setValue must run there. A failure is wrapped in Result.Failure and passed
     * to handleError.
     */
    private fun loadStudents() {
        RxHttp.postForm(ApiUrl.API_PEN_SMART_PAPER_CHECK.url)
            .add("paperId", navArgs.paperId)
            .add("gradeId", navArgs.gradeId)
            .asParser(CheckOutStudentsDataSource())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.checkOutStudents.value = it }, { handleError(Result.Failure(it)) })
    }

    companion object {
        /**
         * Gives the helper classes access to the private adapter.
         */
        @JvmStatic
        fun adapterOf(fragment: FlowCompleteFragment) = fragment.adapter
    }
}
