// Stand-in for XUI's ButtonView: a clickable text button.
package com.xuexiang.xui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class ButtonView extends AppCompatTextView {

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
