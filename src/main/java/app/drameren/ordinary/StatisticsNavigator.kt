/*
 * Turns a chosen paper code into navigation to the statistics screen, passing the class of the
 * selected tab, the paper and, when present, the student.
 */
package app.drameren.ordinary

import androidx.navigation.fragment.findNavController
import app.ui.fragment.drameren.model.TitledValue
import com.vellarex.app.data.model.bean.drameren.Classe
import com.vellarex.app.data.model.bean.drameren.PaperCode
import com.vellarex.app.databinding.OrdinaryFragmentBinding
import com.vellarex.app.ui.fragment.drameren.DrameRenFragmentDirections
import com.vellarex.app.ui.fragment.drameren.ordinary.OrdinaryFragment

class StatisticsNavigator(val owner: OrdinaryFragment.PaperCodeHandler) : (PaperCode) -> Unit {

    override fun invoke(data: PaperCode) {
        // Ignores the callback unless the fragment is resumed, so it does not navigate from a
        // paused or stopped screen.
        if (!owner.fragment.isResumed) return
        val databind = owner.fragment.mDatabind as OrdinaryFragmentBinding
        // The pager's current page indexes the tab data list, so the two must stay aligned.
        val vo = databind.tabLayout.mData[databind.pager.currentItem] as TitledValue<Classe>
        val action = DrameRenFragmentDirections.actionDrameRenFragmentToStatisticsFragment()
        action.setClassId(vo.data!!.classId)
        action.setPaperId(data.paper.paperId)
        // With no student, the student id argument keeps its default.
        data.student?.let { action.setStudentId(it.studentUid) }
        owner.fragment.findNavController().navigate(action)
    }
}
