/*
 * Draws pen input in one of two modes, chosen by the digitInk flag. In digital-ink mode it paints
 * the DoodlePath list, with each path mapped through scaleMatrix and shifted down by offsetY.
 * Otherwise it draws each Stroke's XyDot list, either as one connected path or as separate points,
 * depending on isLine. Both modes are scaled by zoomBi. Setters call refresh, which repaints on
 * the main thread or posts a repaint from any other thread. refresh does nothing while the drawing
 * flag, set for the length of onDraw, is true.
 */
package com.vellarex.app.app.weight.drameren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.lanritix.blepen.bean.BleStartData;
import com.vellarex.app.data.model.bean.drameren.DoodlePath;
import com.vellarex.app.data.model.bean.drameren.Stroke;
import com.vellarex.app.data.model.bean.drameren.XyDot;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public final class DoodleDrawView extends View {
   public final List<Stroke> strokes;
   public final float strokeWidth;
   public List<DoodlePath> doodlePaths;
   public boolean isLine;
   public final Matrix scaleMatrix;
   public boolean digitInk;
   public Paint paint;
   public Path currentPath;
   public Stroke currentStroke;
   public BleStartData startData;
   public float zoomBi;
   /**
    * True only inside onDraw; a refresh requested in that window is dropped rather than queued.
    */
   public boolean drawing;
   public int offsetY;
   /**
    * Height of the page being drawn, in page units (ten times larger in digital-ink mode).
    */
   public int paperHeight;

   public final void refresh() {
      // While a draw is running, a change made through a setter is only seen at the next repaint
      // that something else triggers.
      if (!this.drawing) {
         Logger.d("refresh: ");
         if (Looper.myLooper() == Looper.getMainLooper()) {
            this.invalidate();
         } else {
            this.postInvalidate();
         }

      }
   }

   public final void setDoodlePaths(List<DoodlePath> doodlePaths) {
      this.doodlePaths = doodlePaths;
      this.refresh();
   }

   public final void setIsLine(boolean isLine) {
      this.isLine = isLine;
      this.refresh();
   }

   /**
    * A null argument is ignored. Otherwise a new, empty Stroke stamped with the start time is
    * appended at once, so strokes holds it even before it has any dots.
    */
   public final void beginStroke(BleStartData startData) {
      if (startData != null) {
         this.startData = startData;
         long beginTimeS = startData.getBeginTimeS();
         long beginTimeMS = startData.getBeginTimeMS();
         this.currentStroke = new Stroke();
         Stroke stroke = this.currentStroke;
         stroke.setStrokeStartTimeS(beginTimeS);
         stroke = this.currentStroke;
         stroke.setStrokeStartTimeMS(beginTimeMS);
         List<Stroke> strokeList = this.strokes;
         Stroke newStroke = this.currentStroke;
         strokeList.add(newStroke);
      }
   }

   @Override
   public void onDraw(Canvas canvas) {
      String startMessage = new StringBuilder().append("onDraw: isDrawing start").append(System.currentTimeMillis()).append("  ").append(this.doodlePaths.size()).toString();
      Logger.d(startMessage);
      // zoomBi starts at 0, which scales all drawing to nothing, so setZoomBi has to be called
      // before anything appears. setZoomBi itself does not repaint.
      float zoom = this.zoomBi;
      canvas.scale(zoom, zoom);
      this.drawing = true;
      if (this.digitInk) {
         // The translate comes after the scale, so offsetY is in unscaled units: with zoom 2 and
         // offsetY 100, the content moves 200 pixels down.
         canvas.translate(0.0F, (float)this.offsetY);
         int pathCount = this.doodlePaths.size();

         for(int pathIndex = 0; pathIndex < pathCount; ++pathIndex) {
            this.currentPath = new Path();
            DoodlePath doodlePath = this.doodlePaths.get(pathIndex);
            Paint pathPaint = this.paint;
            pathPaint.setColor(doodlePath.getColor());
            Path path = this.currentPath;
            // For example, with the 0.1, -0.1 matrix set by setDigitInk(true), a stored point
            // (100, -50) lands at (10, 5) before offset and zoom are applied. Until
            // setDigitInk(true) is called, the matrix is identity.
            path.addPath(doodlePath.getPath(), this.scaleMatrix);
            canvas.drawPath(this.currentPath, this.paint);
         }
      } else {
         int strokeCount = this.strokes.size();

         for(int strokeIndex = 0; strokeIndex < strokeCount; ++strokeIndex) {
            this.currentPath = new Path();
            int dotCount = this.strokes.get(strokeIndex).getDotArray().size();

            for(int dotIndex = 0; dotIndex < dotCount; ++dotIndex) {
               if (this.isLine) {
                  if (dotIndex == 0) {
                     Path path = this.currentPath;
                     XyDot firstDot = (XyDot)this.strokes.get(strokeIndex).getDotArray().get(dotIndex);
                     path.moveTo(firstDot.getX(), firstDot.getY());
                  } else {
                     // The previous dot is the control point, the current dot the end point
                     XyDot previousDot = (XyDot)this.strokes.get(strokeIndex).getDotArray().get(dotIndex - 1);
                     Path path = this.currentPath;
                     float endX = ((XyDot)this.strokes.get(strokeIndex).getDotArray().get(dotIndex)).getX();
                     float endY = ((XyDot)this.strokes.get(strokeIndex).getDotArray().get(dotIndex)).getY();
                     // The control point equals the segment's start, so each segment comes out as
                     // a straight line. For dots (0,0), (10,0), (10,10), this gives moveTo(0,0),
                     // then quadTo(0,0,10,0), then quadTo(10,0,10,10).
                     path.quadTo(previousDot.getX(), previousDot.getY(), endX, endY);
                  }
               } else {
                  float x = ((XyDot)this.strokes.get(strokeIndex).getDotArray().get(dotIndex)).getX();
                  float y = ((XyDot)this.strokes.get(strokeIndex).getDotArray().get(dotIndex)).getY();
                  // In point mode each dot is drawn alone, and the path stays empty and is never
                  // drawn.
                  canvas.drawPoint(x, y, this.paint);
               }
            }

            if (this.isLine) {
               canvas.drawPath(this.currentPath, this.paint);
            }
         }
      }

      this.drawing = false;
      String finishMessage = new StringBuilder().append("onDraw: isDrawing finished").append(System.currentTimeMillis()).toString();
      Logger.d(finishMessage);
   }

   public final void setDigitInk(boolean digitInk) {
      this.digitInk = digitInk;
      String message = new StringBuilder().append("setDigitInk: ").append(digitInk).toString();
      Logger.d(message);
      Paint inkPaint;
      if (this.digitInk) {
         inkPaint = this.paint;
         inkPaint.setStyle(Paint.Style.FILL_AND_STROKE);
         // Digital ink paths are stored at ten times the size with an inverted y axis
         this.scaleMatrix.setScale(0.1F, -0.1F);
      } else {
         inkPaint = this.paint;
         inkPaint.setStyle(Paint.Style.STROKE);
      }

   }

   public final List<Stroke> getStrokes() {
      return this.strokes;
   }

   public final float getZoomBi() {
      return this.zoomBi;
   }

   public final void setZoomBi(float zoomBi) {
      this.zoomBi = zoomBi;
      String message = "setZoomBi: " + zoomBi;
      Logger.d(message);
   }

   public DoodleDrawView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      this.strokes = new ArrayList<>();
      this.strokeWidth = 3.0F;
      this.doodlePaths = new ArrayList<>();
      this.isLine = true;
      this.scaleMatrix = new Matrix();
      // Layer type 1 is software rendering. Paint flag 1 turns on anti-aliasing, and the colour is
      // opaque black. The round join and cap soften the corners of connected stroke paths.
      this.setLayerType(1, null);
      Paint newPaint = new Paint(1);
      this.paint = newPaint;
      newPaint = this.paint;
      newPaint.setColor(-16777216);
      newPaint = this.paint;
      newPaint.setStyle(Paint.Style.STROKE);
      newPaint = this.paint;
      newPaint.setStrokeJoin(Paint.Join.ROUND);
      newPaint = this.paint;
      newPaint.setStrokeCap(Paint.Cap.ROUND);
   }
}
