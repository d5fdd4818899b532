/*
 * Success branch of the self-correction click. From the paper's question codes it builds a URL of
 * base host, correction path, paper id and first question id, then opens it in a web bottom sheet.
 * The sheet is kept on the fragment so that a later correction-status event can dismiss it. When
 * there are no question coordinates, nothing opens.
 */
package com.vellarex.app.ui.fragment.drameren.student;

import com.vellarex.app.data.model.bean.drameren.StudentPaperQuestionCode;
import com.vellarex.app.data.model.bean.drameren.StudentQuestionCoordinate;

import app.data.prefs.ApiUrl;
import app.utils.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CorrectionRequestHandler extends Lambda implements Function1 {
    public final AutoCorrectClickListener listener;

    @Override
    public Object invoke(Object value) {
        StudentPaperQuestionCode data = (StudentPaperQuestionCode) value;
        Intrinsics.checkNotNullParameter(data, "data");
        // Only the first coordinate's question is used: paper 42 with questions 7 and 9 gives the
        // host and path followed by /42/7.
        if (!data.getQuestionCoordinates().isEmpty()) {
            BleWriteFragment fragment = this.listener.fragment;
            ApiUrl apiUrl = ApiUrl.BASE_HOST;
            StringBuilder url = new StringBuilder();
            url.append(apiUrl.getUrl());
            apiUrl = ApiUrl.URL_STUDENT_QUESTION_CORRECT;
            url.append(apiUrl.getUrl());
            url.append('/');
            url.append(data.getPaper().getPaperId());
            url.append('/');
            url.append(((StudentQuestionCoordinate) data.getQuestionCoordinates().get(0)).getQuestionId());
            String urlString = url.toString();
            Intrinsics.checkNotNullExpressionValue(urlString, "url.toString()");
            fragment.correctionDialog = AppUtils.showWebBottomSheet(fragment, urlString, "自主批改");
        }

        return Unit.INSTANCE;
    }

    public CorrectionRequestHandler(AutoCorrectClickListener listener) {
        super(1);
        this.listener = listener;
    }
}
