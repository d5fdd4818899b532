/*
 * Draws a two-state switch from three bitmaps and turns touch drags into a checked state. Touch
 * handling updates checked, onSlip and the finger position nowX, then calls invalidate. onDraw
 * reads those fields to pick the background and place the slider, which follows the finger during
 * a drag and otherwise sits at the end given by checked.
 */
package com.evneza.ketang.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evneza.ketang.R;

public class SlideToggle extends View implements View.OnTouchListener {

	private boolean checked;

	private OnCheckedChangeListener mListener;

	private boolean onSlip;

	private float downX;

	private float nowX;

	private Matrix matrix;

	private Paint paint;

	private Bitmap onBgBitmap;

	private Bitmap offBgBitmap;

	private Bitmap sliderBitmap;

	private Rect onRect;

	private Rect offRect;

	public SlideToggle(Context context) {
		this(context, null);
	}

	public SlideToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
		checked = false;
		onSlip = false;
		matrix = new Matrix();
		paint = new Paint();
		init();
	}

	private void init() {
		onBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_switch_on);
		offBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_switch_off);
		sliderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_switch_ball);

		// onRect puts the slider at the left edge and offRect flush with the background's right
		// edge; onDraw uses offRect.left when checked and onRect.left when not.
		onRect = new Rect(0, 0, sliderBitmap.getWidth(), sliderBitmap.getHeight());
		offRect = new Rect(offBgBitmap.getWidth() - sliderBitmap.getWidth(), 0, offBgBitmap.getWidth(), sliderBitmap.getHeight());

		this.setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x;
		// y-滑块的起始位置
		float y = (onBgBitmap.getHeight() - sliderBitmap.getHeight()) / 2;
		
		// 滑动到前半段与后半段的背景不同,在此做判断
		if (nowX < (onBgBitmap.getWidth() / 2)) {
			canvas.drawBitmap(offBgBitmap, matrix, paint);// 画出关闭时的背景
		} else {
			canvas.drawBitmap(onBgBitmap, matrix, paint);// 画出打开时的背景
		}
		// 按下的过程中
		if (onSlip) {
			// Centres the slider on the finger, so with a 100-pixel background and a 40-pixel
			// slider a finger at 30 gives x = 10, while a finger past the right edge is clamped
			// below to 60.
			if (nowX >= onBgBitmap.getWidth()) {
				x = onBgBitmap.getWidth() - sliderBitmap.getWidth() / 2;
			} else {
				x = nowX - sliderBitmap.getWidth() / 2;
			}
		} else {
			if (checked) {
				x = offRect.left;
			} else {
				x = onRect.left;
			}
		}
		// 对滑块滑动的位置进行限制
		if (x < 0) {
			x = 0;
		} else if (x > onBgBitmap.getWidth() - sliderBitmap.getWidth()) {
			x = onBgBitmap.getWidth() - sliderBitmap.getWidth();
		}
		// 画出滑块
		canvas.drawBitmap(sliderBitmap, x, y, paint);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			nowX = event.getX();
			break;
		case MotionEvent.ACTION_DOWN:
			// 判断是否在背景图片上按下的,若不是return false
			if (event.getX() > onBgBitmap.getWidth() || event.getY() > onBgBitmap.getHeight()) {
				// A press to the right of or below the background is not consumed, and invalidate
				// is skipped.
				return false;
			}
			onSlip = true; // 标记状态，表示按键已经按下
			downX = event.getX();
			nowX = downX;
			break;
		case MotionEvent.ACTION_UP:
			onSlip = false;// 按下标记为false，表示滑动结束
			boolean lastChoose = checked;
			// The new state depends only on where the finger lifts relative to the background's
			// midpoint, not on how far it travelled from downX.
			if (event.getX() >= (onBgBitmap.getWidth() / 2)) {
				checked = true;
			} else {
				checked = false;
			}
			if (mListener != null && lastChoose != checked) {
				mListener.onCheckedChanged(this, checked);
			}
			break;
		}
		invalidate();
		return true;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		// Moving nowX to an end keeps onDraw's background choice in step with the new state, and
		// no listener is notified here.
		this.checked = checked;
		// 改变滑块的位置
		nowX = (checked ? onBgBitmap.getWidth() : 0);
		// 强制重绘
		this.invalidate();
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mListener = listener;
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(SlideToggle view, boolean isChecked);
	}
}
