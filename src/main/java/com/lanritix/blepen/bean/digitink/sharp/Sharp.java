/*
 * Turns SVG text into a recorded Picture in one synchronous pass. jsoup's XML parser reads the
 * document, and the root viewBox sets the bounds and shifts the canvas. Each path element is then
 * parsed, moved by its ancestors' transforms and filled. The callback runs on the calling thread
 * before getSharpPicture returns.
 */
package com.lanritix.blepen.bean.digitink.sharp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;

import androidx.core.graphics.PathParser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字墨水SVG渲染：DigitInkApi写出的SVG（viewBox，带translate/scale的g，填充的path）画进Picture。
 */
public class Sharp {
    /**
     * Groups are the function name, the first argument and any text after a comma:
     * "translate(10,20)" gives 10 and 20, while "scale(2)" gives 2 and an empty third group.
     */
    private static final Pattern TRANSFORM = Pattern.compile("(translate|scale)\\(([^,)]+),?([^)]*)\\)");

    public interface PictureCallback {
        void onPictureReady(SharpPicture picture);
    }

    public final String svg;

    private Sharp(String svg) {
        this.svg = svg;
    }

    public static Sharp loadString(String svg) {
        return new Sharp(svg);
    }

    public void getSharpPicture(PictureCallback callback) {
        Document document = Jsoup.parse(svg, "", Parser.xmlParser());
        Element root = document.selectFirst("svg");
        RectF bounds = new RectF();
        if (root != null && root.hasAttr("viewBox")) {
            // Expects min-x, min-y, width and height; without a viewBox the bounds stay empty and
            // the picture is recorded at 0 by 0.
            String[] box = root.attr("viewBox").trim().split("[\\s,]+");
            bounds.set(Float.parseFloat(box[0]), Float.parseFloat(box[1]),
                    Float.parseFloat(box[0]) + Float.parseFloat(box[2]), Float.parseFloat(box[1]) + Float.parseFloat(box[3]));
        }
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording((int) Math.ceil(bounds.width()), (int) Math.ceil(bounds.height()));
        // Moves the viewBox origin to the picture's 0,0.
        canvas.translate(-bounds.left, -bounds.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        for (Element element : document.select("path")) {
            Path path = PathParser.createPathFromPathData(element.attr("d"));
            if (path == null) {
                continue;
            }
            Matrix matrix = new Matrix();
            // parents() lists the nearest ancestor first, so postConcat applies inner transforms
            // to the path before outer ones.
            for (Element parent : element.parents()) {
                matrix.postConcat(transform(parent.attr("transform")));
            }
            path.transform(matrix);
            String fill = element.hasAttr("fill") ? element.attr("fill") : "#000000";
            // A missing fill means black and "none" means transparent; Color.parseColor throws on
            // a colour it cannot read.
            paint.setColor("none".equals(fill) ? Color.TRANSPARENT : Color.parseColor(fill));
            canvas.drawPath(path, paint);
        }
        picture.endRecording();
        callback.onPictureReady(new SharpPicture(picture, bounds));
    }

    /**
     * translate(x,y) and scale(x[,y]), applied right to left as SVG does.
     */
    private static Matrix transform(String value) {
        Matrix matrix = new Matrix();
        Matcher matcher = TRANSFORM.matcher(value);
        while (matcher.find()) {
            float a = Float.parseFloat(matcher.group(2).trim());
            // A missing second argument means the same value again for scale and 0 for translate.
            float b = matcher.group(3).trim().isEmpty() ? ("scale".equals(matcher.group(1)) ? a : 0) : Float.parseFloat(matcher.group(3).trim());
            if ("translate".equals(matcher.group(1))) {
                // Each later function is pre-applied, so it acts on points first: "translate(10,0)
                // scale(2)" maps x 5 to 20.
                matrix.preTranslate(a, b);
            } else {
                matrix.preScale(a, b);
            }
        }
        return matrix;
    }
}
