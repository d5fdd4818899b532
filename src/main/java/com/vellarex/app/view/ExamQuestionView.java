/*
 * Renders one exam question and collects the user's answer. setQuestion stores the zero-based
 * position and the question, then displayQuestionInfo fills in the title, the content and any
 * attached file, and builds answer widgets by answerType: 0 gives single-choice options, 1 gives
 * multiple-choice options, and 2 gives a fill-in-the-blank form. Every answer handler writes into
 * mAnserList, which getAnswerList returns as the live list. Choice questions store option view ids
 * (Integer) there, and fill-in questions store one String per blank. The embedded MP3 player is
 * released on detach, and the host must forward onPause itself.
 */
package com.vellarex.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.Constants;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.interfaceo.AbsQuestionView;
import com.vellarex.app.obj.AnswerObj;
import com.vellarex.app.obj.QuestionObj;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.IntentUtils;
import com.vellarex.app.utils.StringUtils;
import com.evneza.ketang.widget.FlowLayout;
import com.evneza.ketang.widget.RichText;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class ExamQuestionView extends RelativeLayout implements AbsQuestionView {
    private static final String TAG = "ExamQuestionView";

    private RichText titleTV, contentTV;
    private ImageView fileImgV;
    private KTMP3Player mp3Player;
    private FrameLayout answerContainer;

    /**
     * Zero-based index of the question in the exam; the title shows it plus one.
     */
    private int position;

    private QuestionObj mQuestion = null;
    /**
     * Shared answer store for every answer type; it is filled by click handlers and text watchers
     * and handed out by reference from getAnswerList.
     */
    private LinkedList<Object> mAnserList = new LinkedList<>();

    public ExamQuestionView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init();
    }

    public ExamQuestionView(Context ctx) {
        this(ctx, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mp3Player != null) {
            mp3Player.release();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Views get no activity lifecycle callbacks, so the host must call this to pause audio.
     */
    public void onPause() {
        if (mp3Player != null) {
            mp3Player.onPause();
        }
    }

    private void init() {
        // The layout is inflated with attachToRoot true, so the findViewById lookups below search
        // this view's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_exam_question, this, true);

        titleTV = (RichText) findViewById(R.id.tv_title);
        contentTV = (RichText) findViewById(R.id.tv_content);
        fileImgV = (ImageView) findViewById(R.id.img_file_icon);
        mp3Player = (KTMP3Player) findViewById(R.id.mp3Player);
        answerContainer = (FrameLayout) findViewById(R.id.container_answer);
    }

    /**
     * Does nothing when no question is set. An answerType other than 0, 1 or 2 leaves the type
     * label empty and adds no answer widgets.
     */
    private void displayQuestionInfo() {
        if (mQuestion != null) {
            String answerType = "";
            if ("file".equals(mQuestion.questionType)) {
                displayFile(mQuestion.suffix, mQuestion.url);
            }

            // Fill-in content is rendered by addFillBlankAnswerView with inputs at the blanks, so
            // the plain content view is hidden to avoid showing the text twice.
            if (mQuestion.answerType == 2) {
                contentTV.setVisibility(View.GONE);
            } else {
                // Paragraph tags are removed before the rich-text call, so content keeps no p
                // wrapper.
                String content = mQuestion.content.replace("<p>", "").replace("</p>", "");
                contentTV.setRichText(content, Constants.URL_SERVER);
                contentTV.setVisibility(View.VISIBLE);
            }

            switch (mQuestion.answerType) {
                case 0:
                    answerType = "单选";
                    addSigleAnswerView(mQuestion.mAnswerList);
                    break;
                case 1:
                    answerType = "多选";
                    addMultipleAnswerView(mQuestion.mAnswerList);
                    break;
                case 2:
                    answerType = "填空题";
                    addFillBlankAnswerView(mQuestion.content);
                    break;
            }
            // The title combines the one-based number, the type label and the question title; for
            // example, position 0 gives question 1.
            String title = KTApp.getAppStr(R.string.txt_exam_question_title, (position + 1), answerType, mQuestion.title);
            titleTV.setRichText(title, Constants.URL_SERVER);
        }
    }

    /**
     * Needs both suffix and url; if either is null, nothing is shown. Suffixes are matched
     * case-insensitively.
     */
    private void displayFile(String suffix, String url) {
        if (suffix != null && url != null) {
            final String _url = URLCreator.appendServerURL(url);

            if (suffix.equalsIgnoreCase("mp3")) {
                Log.d(TAG, "MP3==>" + _url);
                mp3Player.setVisibility(VISIBLE);
                // MP3 attachments go to the player, and the image view stays in its default state.
                mp3Player.onPlayMP3(_url);
            } else {
                // A jpg is loaded into the image view. Word and text files show an icon that opens
                // an external viewer when tapped, and any other suffix shows a generic icon with
                // no click action.
                if (suffix.equalsIgnoreCase("jpg")) {
                    ImageLoaderUtils.displayImage(_url, fileImgV);
                } else if (suffix.equalsIgnoreCase("doc") || suffix.equalsIgnoreCase("docx")) {
                    fileImgV.setImageResource(R.drawable.icon_doc);
                    fileImgV.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = IntentUtils.openWord(_url);
                            getContext().startActivity(intent);
                        }
                    });
                } else if (suffix.equalsIgnoreCase("txt")) {
                    fileImgV.setImageResource(R.drawable.icon_text);
                    fileImgV.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = IntentUtils.openText(Uri.parse(_url));
                            getContext().startActivity(intent);
                        }
                    });
                } else {
                    fileImgV.setImageResource(R.drawable.icon_unknown);
                }
                fileImgV.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Splits the content on blank markers and adds an EditText between each pair of neighbouring
     * pieces. For example, "a{1}b{2}c" gives a, input 0, b, input 1, c. Trailing empty pieces
     * are kept, so "a{1}" gives ["a", ""] and one input. A leading marker gives an
     * empty first piece, which adds no label.
     */
    @SuppressLint("InflateParams")
    private void addFillBlankAnswerView(String content) {
        // Sizes are given in dp and converted to pixels here. Each blank input is 60x20 dp, with 5
        // dp horizontal and 10 dp vertical spacing.
        final int marginH = DensityUtils.dip2px(getContext(), 5);
        final int marginV = DensityUtils.dip2px(getContext(), 10);
        final int width = DensityUtils.dip2px(getContext(), 60);
        final int height = DensityUtils.dip2px(getContext(), 20);

        // blanks are marked as {n} in the question content
        Pattern pattern = Pattern.compile("\\{\\d+\\}");
        String[] components = pattern.split(content, -1);

        FlowLayout answerFlowLayout = (FlowLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_exam_question_answer_fillblank, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < components.length; i++) {
            String s1 = components[i];
            // Markup and line breaks are removed first, so that addLabelSplitByBr splits each
            // piece only on its br tags.
            components[i] = components[i].replace("<p>", "").replace("</p>", "").replace("\r", "").replace("\n", "");
            addLabelSplitByBr(components[i], marginV, marginH, answerFlowLayout);

            // The last piece gets no input after it, so the number of inputs is one fewer than the
            // number of pieces.
            if (i != (components.length - 1)) {
                // Each blank reserves the next free slot in mAnserList, seeded with an empty
                // string, so an unanswered blank still has an entry.
                int index = mAnserList.size();
                mAnserList.add(index, "");

                FlowLayout.LayoutParams inputParams = new FlowLayout.LayoutParams(width, height);
                inputParams.bottomMargin = marginV;

                EditText inputET = new EditText(getContext());
                inputET.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                inputET.setTextColor(Color.RED);
                inputET.setBackgroundResource(R.drawable.selector_bg_input_exam);
                inputET.setGravity(Gravity.BOTTOM | Gravity.CENTER);
                inputET.setSingleLine();
                inputET.setPadding(marginH, 0, marginH, 0);
                inputET.setLayoutParams(inputParams);
                // The watcher captures this blank's slot index, and every edit overwrites only
                // that slot with the field's full current text.
                inputET.addTextChangedListener(new FillBlankTextWatcher(index) {
                    @Override
                    public void onFillBlank(int index, String answer) {
                        mAnserList.set(index, answer);
                    }
                });

                answerFlowLayout.addView(inputET);
            }
        }

        params.topMargin = marginV;
        params.bottomMargin = marginV;
        params.leftMargin = marginH;
        params.rightMargin = marginH;
        answerFlowLayout.setLayoutParams(params);

        // The container is not cleared first, unlike in the choice builders.
        answerContainer.addView(answerFlowLayout);
    }

    /**
     * Builds one tappable row per non-null answer, so at most one option id sits in mAnserList at
     * a time. An empty or null list adds nothing.
     */
    private void addSigleAnswerView(List<AnswerObj> answerList) {
        if (answerList == null || answerList.size() == 0) {
            return;
        }

        final int count = answerList.size();
        final int margin = DensityUtils.dip2px(getContext(), 1);
        final int padding = DensityUtils.dip2px(getContext(), 10);
        LinearLayout answersLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The negative top margin pulls each row up by 1 dp so that it overlaps the row above.
        params.topMargin = -margin;
        params.leftMargin = margin;
        params.rightMargin = margin;


        for (int i = 0; i < count; i++) {
            AnswerObj answer = answerList.get(i);
            if (answer == null) continue;

            RichText answerRT = genAnswerOptionRichText(answer.answerId, answer.content, padding);
            answerRT.setLayoutParams(params);
            answerRT.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    RichText newRT = (RichText) v;
                    // If an option is already selected, its id is looked up among the rows, the
                    // list is cleared and that row gets the unselected look. Tapping the selected
                    // row again deselects it and then selects it again.
                    if (mAnserList.size() > 0) {
                        int oldId = (int) mAnserList.get(0);
                        RichText oldRT = (RichText) answersLayout.findViewById(oldId);
                        mAnserList.clear();

                        oldRT.setBackgroundResource(R.drawable.bg_white_with_vertical_seperator);
                        oldRT.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_option_nor, 0, 0, 0);
                        // Padding is applied again after each background change because setting a
                        // background drawable can replace the view's padding with the drawable's
                        // own padding.
                        oldRT.setPadding(padding, padding, padding, padding);
                    }

                    // The view id is the option's answerId, set in genAnswerOptionRichText.
                    mAnserList.add(id);

                    newRT.setBackgroundResource(R.drawable.bg_list_item_msg_prs);
                    newRT.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_option_sel, 0, 0, 0);
                    newRT.setPadding(padding, padding, padding, padding);
                }
            });
            answersLayout.addView(answerRT);
        }

        answersLayout.setOrientation(LinearLayout.VERTICAL);
        answersLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Clears earlier answer widgets, so only this option list is shown.
        answerContainer.removeAllViews();
        answerContainer.addView(answersLayout);
    }

    /**
     * Same row layout as the single-choice builder, but selections accumulate in mAnserList.
     */
    private void addMultipleAnswerView(List<AnswerObj> answerList) {
        if (answerList == null || answerList.size() == 0) {
            return;
        }

        final int count = answerList.size();
        final int margin = DensityUtils.dip2px(getContext(), 1);
        final int padding = DensityUtils.dip2px(getContext(), 10);
        LinearLayout answersLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = -margin;
        params.leftMargin = margin;
        params.rightMargin = margin;


        for (int i = 0; i < count; i++) {
            AnswerObj answer = answerList.get(i);
            if (answer == null) continue;

            RichText answerRT = genAnswerOptionRichText(answer.answerId, answer.content, padding);
            answerRT.setLayoutParams(params);
            answerRT.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    RichText newRT = (RichText) v;
                    // contains compares the boxed id by value. A row that is already selected
                    // ignores further taps, so no option can be deselected.
                    if (!mAnserList.contains(id)) {
                        mAnserList.add(id);

                        newRT.setBackgroundResource(R.drawable.bg_list_item_msg_prs);
                        newRT.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_option_sel, 0, 0, 0);
                        newRT.setPadding(padding, padding, padding, padding);
                    }
                }
            });
            answersLayout.addView(answerRT);
        }

        answersLayout.setOrientation(LinearLayout.VERTICAL);
        answersLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        answerContainer.removeAllViews();
        answerContainer.addView(answersLayout);
    }

    /**
     * Empty input adds no label, which is how an empty piece from a leading blank marker is
     * skipped.
     */
    private void addLabelSplitByBr(String str, int marginV, int marginH, FlowLayout flowLayout) {
        if (StringUtils.isEmpty(str)) {
            return;
        }

        // Without a limit argument, split drops trailing empty pieces, so a trailing br adds no
        // empty label.
        String[] components = str.split("<br />");

        FlowLayout.LayoutParams txtParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        txtParams.leftMargin = marginH;
        txtParams.rightMargin = marginH;
        // One params object is shared by every label, and its newLine flag is passed to FlowLayout
        // for each label.
        txtParams.newLine = true;

        for (int i = 0; i < components.length; i++) {
            RichText lblTV = new RichText(getContext());
            lblTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Adds marginV pixels of extra spacing between wrapped lines, on top of normal line
            // spacing.
            lblTV.setLineSpacing(marginV, 1f);
            lblTV.setRichText(components[i], Constants.URL_SERVER);
            lblTV.setTextColor(KTApp.getAppColor(R.color.color_666666));
            lblTV.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            lblTV.setLayoutParams(txtParams);

            flowLayout.addView(lblTV);
        }
    }

    /**
     * The answerId becomes the view id. Click handlers read it back as the answer value, and the
     * single-choice handler finds the previous selection with it.
     */
    private RichText genAnswerOptionRichText(int id, String content, int padding) {
        RichText answerRT = new RichText(getContext());
        answerRT.setId(id);
        answerRT.setBackgroundResource(R.drawable.bg_white_with_vertical_seperator);
        answerRT.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_option_nor, 0, 0, 0);
        answerRT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // replaceAll treats these patterns as regexes, but they contain no special characters, so
        // they match literally.
        answerRT.setRichText(content.replaceAll("<p>", "").replaceAll("</p>", ""), Constants.URL_SERVER);
        answerRT.setTextColor(KTApp.getAppColor(R.color.color_666666));
        answerRT.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        answerRT.setPadding(padding, padding, padding, padding);
        answerRT.setCompoundDrawablePadding(padding);

        return answerRT;
    }

    @Override
    public void setQuestion(int position, QuestionObj question) {
        this.position = position;
        mQuestion = question;

        displayQuestionInfo();
    }

    @Override
    public QuestionObj getQuestion() {
        return mQuestion;
    }

    @Override
    public LinkedList<Object> getAnswerList() {
        Log.e("测试","答案==>"+mAnserList);
        return mAnserList;
    }

    /**
     * An inner TextWatcher that ties one blank's input to its slot. Only afterTextChanged is used,
     * and it passes the full current text together with the stored index.
     */
    public abstract class FillBlankTextWatcher implements TextWatcher {
        private int index;

        public FillBlankTextWatcher(int index) {
            this.index = index;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            onFillBlank(index, s.toString());
        }

        public abstract void onFillBlank(int index, String answer);
    }
}
