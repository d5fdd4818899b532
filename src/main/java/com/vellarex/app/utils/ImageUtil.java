/*
 * Scales, rounds and compresses bitmaps. compressPicture first reads only the image bounds and
 * decodes with a power-of-two sample size. It then lets reDrawBitMap scale the image to its final
 * size and writes the result as JPEG.
 */
package com.vellarex.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */
public class ImageUtil {

	/** 压缩后图片的最长边 */
	private static final int COMPRESS_MAX_SIZE = 1280;

	/**
	 * 按比例缩放, 使最长边不超过 max
	 */
	public static Bitmap reDrawBitMap(Bitmap bitmap, int max) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int longer = Math.max(width, height);
		// A bitmap already within max, or a max of 0 or less, comes back as the same object rather
		// than a scaled one.
		if (longer <= max || max <= 0) {
			return bitmap;
		}
		// For 4000x3000 with max 1280, scale 0.32 gives 1280x960. Math.max(1, ...) keeps a very
		// thin side from rounding down to 0.
		float scale = (float) max / longer;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
				Math.max(1, Math.round(height * scale)), true);
	}

	/**
	 * 圆角图片
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		// SRC_IN keeps bitmap pixels only where the rounded rectangle was drawn, so the corners
		// stay transparent in the ARGB_8888 output.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 把 srcPath 的图片缩到最长边 COMPRESS_MAX_SIZE 以内, 以 JPEG 写到 dstPath
	 */
	public static boolean compressPicture(String srcPath, String dstPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int sampleSize = 1;
		// Doubles the sample size while the sampled longest side is over twice COMPRESS_MAX_SIZE.
		// A 6000-pixel side stops at sample 4, decoding at 1500, and reDrawBitMap then brings it
		// down to 1280.
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > COMPRESS_MAX_SIZE * 2) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = reDrawBitMap(BitmapFactory.decodeFile(srcPath, options), COMPRESS_MAX_SIZE);
		// A source that cannot be decoded yields null and ends here with false.
		if (bitmap == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			new File(dstPath).getParentFile().mkdirs();
			out = new FileOutputStream(dstPath);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
