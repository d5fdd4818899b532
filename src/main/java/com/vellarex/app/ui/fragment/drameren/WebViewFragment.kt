/*
 * Shows a single web page inside the fragment's frame layout, with the toolbar tied to the
 * NavController so its up button navigates back. initView builds a new AgentWeb instance each time
 * the view is created and loads the url argument at once.
 */
package com.vellarex.app.ui.fragment.drameren

import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.just.agentweb.AgentWeb
import com.vellarex.app.R
import com.vellarex.app.databinding.FragmentWebViewBinding
import com.vellarex.app.ui.base.BaseFragment2
import com.vellarex.app.viewmodel.state.WebViewViewModel

/**
 * Shows one page of the server, given as the "url" argument, under a toolbar that goes back.
 */
class WebViewFragment : BaseFragment2<WebViewViewModel, FragmentWebViewBinding>() {

    override fun layoutId(): Int = R.layout.fragment_web_view

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.toolbar.setupWithNavController(findNavController())
        // LayoutParams(-1, -1) is MATCH_PARENT in both directions, so the web view fills the frame
        // layout. The progress indicator uses the primary color with a height of 2.
        // requireArguments throws if the fragment was opened without arguments.
        AgentWeb.with(requireActivity())
            .setAgentWebParent(mDatabind.frameLayout, -1, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(ContextCompat.getColor(requireContext(), R.color.colorPrimary), 2)
            .createAgentWeb()
            .go(requireArguments().getString("url"))
    }
}
