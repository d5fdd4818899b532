/*
 * Keeps a PenStrokeContainerView in step with ViewPager2 swipes. A selected position that differs
 * from the current page's index is matched to its pageInfoMap entry, made current through
 * showPaperPage, and reported to the write listener. Every selection reaches pageSelectedListener,
 * and in share mode a BitmapSaveTask follows one second later.
 */
package com.vellarex.app.app.weight.drameren

import androidx.viewpager2.widget.ViewPager2
import app.drameren.util.BitmapSaveTask

class PenPageChangeCallback(private val view: PenStrokeContainerView) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        // 选中页已是当前页时只更新滑动开关
        if (position == view.writePageFragment?.pageStrokeInfo?.index) {
            // Re-applies the swipe lock: paging stays off while the current page uses zoom.
            view.mDatabind.vpContainer.setUserInputEnabled(
                !view.writePageFragment!!.useZoom
            )
            return
        } else {
            // 更新当前页面引用
            for (key in view.pageInfoMap.keys) {
                // If no entry has this index, the current page and write listener are left
                // untouched.
                if (view.pageInfoMap[key]!!.index != position) continue

                view.showPaperPage(view.pageInfoMap[key]!!.paperId, view.pageInfoMap[key]!!.page)

                view.mDatabind.vpContainer.setUserInputEnabled(
                    !view.writePageFragment!!.useZoom
                )

                view.penWriteListener?.onPenWrite(
                    view.writePageFragment!!.pageStrokeInfo!!.page,
                    view.writePageFragment!!.pageStrokeInfo!!.phyPage,
                    view.writePageFragment!!.getCanvasItemCount()
                )
                break
            }
        }

        view.pageSelectedListener?.onPageChanged(position, view.fragments.size)

        // 分享状态下延迟执行保存任务
        view.post {
            if (!view.isShare) return@post
            view.postDelayed(BitmapSaveTask(view, position), 1000)
        }
    }
}
