/*
 * Page-change listener for the stroke container that does nothing on any page change.
 */
package com.vellarex.app.ui.fragment.drameren.student;

import com.vellarex.app.app.weight.drameren.PenStrokeContainerView;

public final class PageSelectionListener implements PenStrokeContainerView.PageSelectedListener {

    @Override
    public void onPageChanged(int newIndex, int oldIndex) {
    }
}
