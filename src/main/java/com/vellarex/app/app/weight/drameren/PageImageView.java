/*
 * Draws a page image with a box over each question, colored by marking state and labeled with its
 * score. Question rectangles arrive in page units (pageWidth by pageHeight, 210 by 297 unless
 * changed) through setQuestionCoordinates. onSizeChanged scales them to the view's current size
 * and rebuilds questions, one QuestionInfo per record in the same order. draw paints those boxes
 * only while showCoordinates is set and the coordinate list is non-empty. Touches go first to a
 * gesture detector built on PageImageGestureListener.
 */
package com.vellarex.app.app.weight.drameren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.StudentQuestionCoordinate;

import app.drameren.util.PageImageGestureListener;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PageImageView extends AppCompatImageView {
	public ArrayList<QuestionInfo> questions = new ArrayList<>();
	public OnQuestionClickListener onQuestionClickListener;
	public int selectedIndex = -1;
	public final GestureDetector gestureDetector = new GestureDetector(getContext(), new PageImageGestureListener(this));
	public int pageWidth = 210;
	public int pageHeight = 297;
	public ArrayList<StudentQuestionCoordinate> questionCoordinates = new ArrayList<>();
	public boolean showCoordinates;
	public Paint strokePaint = new Paint();
	public Paint fillPaint = new Paint();
	public Paint textPaint = new Paint();
	public Paint textBGPaint = new Paint();

	public PageImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 设置空心矩形
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
		strokePaint.setStrokeWidth(3);
		// 设置空心的填充色
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWarn));
		// 设置文本
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(38f);
		// 设置标签底色
		textBGPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Fills a 160 by 70 pixel tag at the top-right corner of a box and centers the label in it:
	 * with right 500 and top 100 the tag spans x 340 to 500 and y 100 to 170, with text centered
	 * at x 420. A null canvas skips drawing.
	 */
	public final void drawLabel(Canvas canvas, Coordinate coor, int color, String label) {
		Path labelPath = new Path();
		RectF labelRect = new RectF(coor.right - 160, coor.top, coor.right, coor.top + 70);
		labelPath.setFillType(Path.FillType.WINDING);
		// Radii go in pairs from the top-left corner clockwise, so only the top-right and
		// bottom-left corners are rounded, by 5 pixels.
		labelPath.addRoundRect(labelRect, new float[]{0, 0, 5, 5, 0, 0, 5, 5}, Path.Direction.CW);

		textBGPaint.setColor(color);
		if (canvas != null) canvas.drawPath(labelPath, textBGPaint);

		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// Puts the text's vertical middle on the tag's center: with font top -40 and bottom 10,
		// the baseline sits 25 - 10 = 15 pixels below centerY 135, at 150.
		float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + labelRect.centerY();
		if (canvas != null) canvas.drawText(label, labelRect.centerX(), baseline, textPaint);
	}

	@Override
	public void draw(@Nullable Canvas canvas) {
		super.draw(canvas);
		// Nothing beyond the image is drawn when boxes are hidden or no coordinates are set, even
		// if questions still holds entries; setShowCoordinates takes effect only at the next
		// redraw.
		if (!showCoordinates || questionCoordinates.isEmpty()) return;

		for (Object item : questions) {
			Path rectPath = ((QuestionInfo) item).rectPath;
			int color;

			// Four cases in order: neither correct flag gives colorWarn; otherwise a mark equal to
			// either check mark gives colorSuccess; otherwise either check mark of 0 gives
			// colorAccent; anything else gives colorWarn2.
			if (!((QuestionInfo) item).question.isCorrect() && !((QuestionInfo) item).question.isStudentCorrect())
				color = ContextCompat.getColor(getContext(), R.color.colorWarn);
			else if (((QuestionInfo) item).question.getMark() == ((QuestionInfo) item).question.getCheckMark() ||
					((QuestionInfo) item).question.getMark() == ((QuestionInfo) item).question.getStudentQuestionCheckMark())
				color = ContextCompat.getColor(getContext(), R.color.colorSuccess);
			else if (((QuestionInfo) item).question.getCheckMark() == 0 || ((QuestionInfo) item).question.getStudentQuestionCheckMark() == 0)
				color = ContextCompat.getColor(getContext(), R.color.colorAccent);
			else
				color = ContextCompat.getColor(getContext(), R.color.colorWarn2);

			fillPaint.setColor(color);
			// Alpha 20 of 255 leaves the fill a faint tint over the image, while the outline keeps
			// the color's own alpha.
			fillPaint.setAlpha(20);
			strokePaint.setColor(color);
			if (canvas != null) canvas.drawPath(rectPath, strokePaint);
			if (canvas != null) canvas.drawPath(rectPath, fillPaint);
			// label
			if (((QuestionInfo) item).question.isCorrect()) {
				// A label appears only when isCorrect or isStudentCorrect is true; when both are,
				// isCorrect wins and the plain check mark is shown.
				Coordinate coor = ((QuestionInfo) item).coordinate;

				// Trailing zeros and a bare dot are dropped. For example, 2.50 becomes "2.5" and 3.0
				// becomes "3".
				String checkMark = String.valueOf(((QuestionInfo) item).question.getCheckMark()).indexOf(".") > 0 && String.valueOf(((QuestionInfo) item).question.getCheckMark()).indexOf("E") < 0 ?
						String.valueOf(((QuestionInfo) item).question.getCheckMark())
								.replaceAll("0+?$", "").replaceAll("[.]$", "") :
						String.valueOf(((QuestionInfo) item).question.getCheckMark());
				// The label is the trimmed number followed by 分, e.g. 2.5分.
				String label = new StringBuilder().append(checkMark).append('分').toString();
				// 画文本标签
				drawLabel(canvas, coor, color, label);
			} else if (((QuestionInfo) item).question.isStudentCorrect()) {
				Coordinate coor = ((QuestionInfo) item).coordinate;

				// The student check mark gets the same trimming; a value printed with an exponent,
				// such as 1.0E-4, is left as it is.
				String studentQuestionCheckMark = String.valueOf(((QuestionInfo) item).question.getStudentQuestionCheckMark()).indexOf(".") > 0 && String.valueOf(((QuestionInfo) item).question.getStudentQuestionCheckMark()).indexOf("E") < 0 ?
						String.valueOf(((QuestionInfo) item).question.getStudentQuestionCheckMark())
								.replaceAll("0+?$", "").replaceAll("[.]$", "") :
						String.valueOf(((QuestionInfo) item).question.getStudentQuestionCheckMark());
				String label = new StringBuilder().append(studentQuestionCheckMark).append('分').toString();
				// 画文本标签
				drawLabel(canvas, coor, color, label);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees each event first; when it reports the event handled, the base
		// image view never gets it.
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 初始化图层
		questions.clear();
		// Rebuilding in coordinate order keeps indexes into questions matching
		// questionCoordinates. Each edge scales by view size over page size: fx 105 with width
		// 1080 and pageWidth 210 gives x 540. Before layout, width and height are 0, so every box
		// collapses to the origin.
		for (StudentQuestionCoordinate q : questionCoordinates) {
			// 先创建一个空的路径
			Path rectPath = new Path();
			// 创建空区域
			Region rectRegion = new Region();
			// 计算矩形实际位置
			PageImageView.Coordinate coordinate =
					new PageImageView.Coordinate(
							(float) (q.getFx() * this.getWidth() / pageWidth),
							(float) (q.getFy() * this.getHeight() / pageHeight),
							(float) (q.getTx() * this.getWidth() / pageWidth),
							(float) (q.getTy() * this.getHeight() / pageHeight));
			// 矩形区域
			RectF rectF = new RectF(
					coordinate.left,
					coordinate.top,
					coordinate.right,
					coordinate.bottom
			);
			// 在路径上添加一个矩形
			rectPath.setFillType(Path.FillType.WINDING);
			// The region holds the box's pixels clipped to -w..w by -h..h; with w and h both 0 the
			// clip, and so the region, is empty.
			rectPath.addRoundRect(rectF, 5, 5, Path.Direction.CW);
			// 设置区域大小
			rectRegion.setPath(rectPath, new Region(-w, -h, w, h));
			// 将自定义信息添加到列表里
			PageImageView.QuestionInfo questionInfo = new PageImageView.QuestionInfo(rectPath, rectRegion, q, coordinate);
			questions.add(questionInfo);
		}
	}

	public final OnQuestionClickListener getOnQuestionClickListener() {
		return this.onQuestionClickListener;
	}

	public final void setOnQuestionClickListener(@Nullable OnQuestionClickListener onQuestionClickListener) {
		this.onQuestionClickListener = onQuestionClickListener;
	}

	public final ArrayList<QuestionInfo> getQuestions() {
		return this.questions;
	}

	/**
	 * The list passed here is the one the next onSizeChanged clears and refills from
	 * questionCoordinates.
	 */
	public final void setQuestions(@NotNull ArrayList<QuestionInfo> questions) {
		this.questions = questions;
	}

	@NotNull
	public final ArrayList<StudentQuestionCoordinate> getQuestionCoordinates() {
		return this.questionCoordinates;
	}

	public final void setQuestionCoordinates(@NotNull ArrayList<StudentQuestionCoordinate> questionCoordinates) {
		this.questionCoordinates = questionCoordinates;
		// The boxes are rebuilt at the present size and redrawn, for coordinates that come after
		// layout; a later size change builds them again.
		onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
		invalidate();
	}

	public final boolean getShowCoordinates() {
		return this.showCoordinates;
	}

	public final void setShowCoordinates(boolean showCoordinates) {
		this.showCoordinates = showCoordinates;
	}

	public interface OnQuestionClickListener {
		void onQuestionClick(int index, StudentQuestionCoordinate question);
	}

	/**
	 * Pairs one coordinate record with its scaled box, as a drawing path, a Region built from that
	 * path, and the edge values drawLabel uses.
	 */
	public static final class QuestionInfo {
		public final Path rectPath;
		public final Region rectRegion;
		public StudentQuestionCoordinate question;
		public final PageImageView.Coordinate coordinate;

		public QuestionInfo(Path rectPath, Region rectRegion, @NotNull StudentQuestionCoordinate question, @NotNull PageImageView.Coordinate coordinate) {
			this.rectPath = rectPath;
			this.rectRegion = rectRegion;
			this.question = question;
			this.coordinate = coordinate;
		}

		@NotNull
		public String toString() {
			return "QuestionsInfo(rectPath=" + this.rectPath + ", rectRegion=" + this.rectRegion + ", questionCoordinate=" + this.question + ", coordinate=" + this.coordinate + ")";
		}

		@Override
		public int hashCode() {
			// Combines the four field hashes with multiplier 31, a null field counting as 0, over
			// the same fields equals compares.
			return (((this.rectPath != null ? this.rectPath.hashCode() : 0) * 31 + (this.rectRegion != null ? this.rectRegion.hashCode() : 0)) * 31 + (this.question != null ? this.question.hashCode() : 0)) * 31 + (this.coordinate != null ? this.coordinate.hashCode() : 0);
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if (this != other) {
				if (other instanceof PageImageView.QuestionInfo) {
					PageImageView.QuestionInfo info = (PageImageView.QuestionInfo) other;
					if (Objects.equals(this.rectPath, info.rectPath) && Objects.equals(this.rectRegion, info.rectRegion) && Objects.equals(this.question, info.question) && Objects.equals(this.coordinate, info.coordinate)) {
						return true;
					}
				}

				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Box edges in view pixels, scaled from page units in onSizeChanged.
	 */
	public static final class Coordinate {
		public final float left;
		public final float top;
		public final float right;
		public final float bottom;

		public Coordinate(float left, float top, float right, float bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}

		@NotNull
		public String toString() {
			return "Coordinate(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
		}

		@Override
		public int hashCode() {
			// floatToIntBits agrees with Float.compare in equals: NaN matches NaN while 0.0 and
			// -0.0 differ, so equal coordinates always hash alike.
			return (((Float.floatToIntBits(this.left) * 31 + Float.floatToIntBits(this.top)) * 31 + Float.floatToIntBits(this.right)) * 31 + Float.floatToIntBits(this.bottom));
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if (this != other) {
				if (other instanceof PageImageView.Coordinate) {
					PageImageView.Coordinate coordinate = (PageImageView.Coordinate) other;
					if (Float.compare(this.left, coordinate.left) == 0 && Float.compare(this.top, coordinate.top) == 0 && Float.compare(this.right, coordinate.right) == 0 && Float.compare(this.bottom, coordinate.bottom) == 0) {
						return true;
					}
				}

				return false;
			} else {
				return true;
			}
		}
	}
}
