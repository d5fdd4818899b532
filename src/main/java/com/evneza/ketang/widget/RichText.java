package com.evneza.ketang.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A TextView showing HTML (questions, messages). Its images load in the background; a relative
 * src is read against the base URL given with the text.
 */
public class RichText extends TextView {

	private static final ExecutorService IMAGE_LOADER = Executors.newFixedThreadPool(2);

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String mHtml;

	public RichText(Context context) {
		super(context);
	}

	public RichText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RichText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shows html; each img is fetched from its src (relative ones against baseUrl) and drawn in
	 * place, no wider than the view, once it has arrived.
	 */
	public void setRichText(String html, final String baseUrl) {
		final String text = (html == null) ? "" : html;
		mHtml = text;
		setText(Html.fromHtml(text, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				UrlDrawable drawable = new UrlDrawable();
				loadImage(text, resolve(source, baseUrl), drawable);
				return drawable;
			}
		}, null));
	}

	private static String resolve(String source, String baseUrl) {
		try {
			return (baseUrl == null) ? source : new URL(new URL(baseUrl + "/"), source).toString();
		} catch (Exception e) {
			return source;
		}
	}

	private void loadImage(final String html, final String url, final UrlDrawable drawable) {
		IMAGE_LOADER.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bitmap == null) {
					return;
				}
				final Bitmap loaded = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// the text may have been replaced meanwhile
						if (html.equals(mHtml)) {
							showImage(drawable, loaded);
						}
					}
				});
			}
		});
	}

	private void showImage(UrlDrawable drawable, Bitmap bitmap) {
		Drawable image = new BitmapDrawable(getResources(), bitmap);
		int width = image.getIntrinsicWidth();
		int height = image.getIntrinsicHeight();
		int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		if (maxWidth > 0 && width > maxWidth) {
			height = height * maxWidth / width;
			width = maxWidth;
		}
		image.setBounds(0, 0, width, height);
		drawable.image = image;
		drawable.setBounds(0, 0, width, height);
		// lays the text out again around the image's new size
		setText(getText());
	}

	/**
	 * Stands in the text for an image until it has loaded.
	 */
	private static class UrlDrawable extends BitmapDrawable {
		Drawable image;

		@SuppressWarnings("deprecation")
		UrlDrawable() {
			super();
		}

		@Override
		public void draw(Canvas canvas) {
			if (image != null) {
				image.draw(canvas);
			}
		}
	}
}
