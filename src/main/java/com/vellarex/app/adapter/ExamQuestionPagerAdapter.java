/*
 * Pages exam questions through a ViewPager, making one ExamQuestionView per position and caching
 * it by index so that returning to a page reuses the same view. Each time a page is instantiated,
 * its view is re-bound to its question. setPrimaryItem records the page in front so that callers
 * can reach it through getPrimaryItem.
 */
package com.vellarex.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.vellarex.app.obj.QuestionObj;
import com.vellarex.app.view.ExamQuestionView;

import java.util.ArrayList;
import java.util.List;

public class ExamQuestionPagerAdapter extends PagerAdapter {

    private List<QuestionObj> mQuestionList;

    /**
     * Indexed by page position. It grows as needed and never shrinks, so destroyed pages keep
     * their views for reuse.
     */
    private List<ExamQuestionView> mQuestionViewList = new ArrayList<ExamQuestionView>();

    private ExamQuestionView mCurQuestionView;

    public ExamQuestionPagerAdapter(List<QuestionObj> questionList) {
        mQuestionList = questionList;
    }

    @Override
    public int getCount() {
        return mQuestionList == null ? 0 : mQuestionList.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {

        QuestionObj question = mQuestionList.get(position);
        ExamQuestionView questionView = null;
        // Positions not yet instantiated are held as null so that set(position, view) stays in
        // range when a later page is instantiated first.
        if (position >= 0 && position < mQuestionViewList.size()
                && mQuestionViewList.get(position) != null) {
            questionView = mQuestionViewList.get(position);
        } else {
            questionView = new ExamQuestionView(container.getContext());
            while (mQuestionViewList.size() <= position) {
                mQuestionViewList.add(null);
            }
            mQuestionViewList.set(position, questionView);
        }
        // Re-binding on every instantiate keeps a reused view matched to the current question at
        // that position.
        questionView.setQuestion(position, question);

        ((ViewPager) container).addView(questionView, 0);
        return questionView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(mQuestionViewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        mCurQuestionView = (ExamQuestionView) object;
    }

    /**
     * Returns null until the ViewPager has called setPrimaryItem at least once.
     */
    public ExamQuestionView getPrimaryItem() {
        return mCurQuestionView;
    }

}
