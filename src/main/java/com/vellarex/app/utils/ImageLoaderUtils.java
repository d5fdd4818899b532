/*
 * Wraps Universal Image Loader display and load calls with preset option sets. Two shared sets,
 * one for general images and one for avatars, are built once in the static block and reused. The
 * big-image and size-limited variants build fresh options on each call. Avatar paths are first
 * turned into full URLs through URLCreator before loading.
 */
package com.vellarex.app.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vellarex.app.R;
import com.vellarex.app.common.URLCreator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtils {

    private static DisplayImageOptions sDisplayImageOptions;
    private static DisplayImageOptions sDisplayAvatorOptions;
    
	static {
		// RGB_565 stores two bytes per pixel instead of four, at the cost of alpha. Memory and
		// disk caching let repeated URLs skip the network.
		sDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.img_alert_fail).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(DefaultConfigurationFactory.createBitmapDisplayer())
				.build();
		// Avatars show the default user icon both for an empty URI and on failure, so a missing
		// photo looks the same as no photo.
		sDisplayAvatorOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_user_default)
				.showImageOnFail(R.drawable.icon_user_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(DefaultConfigurationFactory.createBitmapDisplayer())
				.build();
	}

    /**
     * Loads without a target view; the bitmap reaches the caller only through _listener.
     */
    public static void loadImage(String _uri,ImageLoadingListener _listener){
        ImageLoader.getInstance().loadImage(_uri,sDisplayImageOptions,_listener);
    }
    
    public static void displayImage(String picUrl,ImageView imageView){
        ImageLoader.getInstance().displayImage(picUrl,imageView,sDisplayImageOptions,null);
    }
    public static void displayAvator(String picUrl,ImageView imageView){
        // picUrl is passed through URLCreator.getAvatorUrl, and the result is what gets loaded.
        String url = URLCreator.getAvatorUrl(picUrl);
        ImageLoader.getInstance().displayImage(url,imageView,sDisplayAvatorOptions,null);
    }
    
    public static void displayBigImage(String picUrl,ImageView imageView){
        displayBigImage(picUrl, imageView,R.drawable.img_alert_fail);
    }
    
    /**
     * Builds options on each call so the failure drawable can vary. IN_SAMPLE_INT decodes with an
     * integer subsampling factor to cut memory on large images, and a 100 ms delay precedes each
     * load.
     */
    public static void displayBigImage(String picUrl,ImageView imageView,int failResId){
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.showStubImage(R.drawable.default_image);
        options.showImageForEmptyUri(R.drawable.default_image);
        options.showImageOnFail(failResId);
        options.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        options.considerExifParams(true);
        options.bitmapConfig(Bitmap.Config.RGB_565);
        options.delayBeforeLoading(100);
        options.displayer(DefaultConfigurationFactory.createBitmapDisplayer());
        
        ImageLoader.getInstance().displayImage(picUrl, imageView, options.build());
    }
    
    /**
     * The custom displayer replaces the default one. Each decoded bitmap goes through
     * ImageUtil.reDrawBitMap with max, then through ImageUtil.getRoundedCornerBitmap with radius
     * 20, before being set on the view. These options set no bitmap config, so the library default
     * applies.
     */
    public static void displayImage(String picUrl, ImageView imageView, final int imageLoadingRes, final int max){
        DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new BitmapDisplayer(){

            @Override
            public void display(Bitmap bitmap, ImageAware imageAware,
                    LoadedFrom loadedFrom) {
                        bitmap = ImageUtil.reDrawBitMap(bitmap, max);
                        bitmap = ImageUtil.getRoundedCornerBitmap(bitmap, 20f);
                        imageAware.setImageBitmap(bitmap);
                }})
                .showImageOnLoading(imageLoadingRes)
                .showImageForEmptyUri(R.drawable.img_alert_fail)
                .showImageOnFail(R.drawable.img_alert_fail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoader.getInstance().displayImage(picUrl, imageView, options, null);
    }
    
    /**
     * Does the same rescaling and rounding as the overload above, but with no loading placeholder
     * image.
     */
    public static void displayImage(String picUrl, ImageView imageView, final int max){
        DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new BitmapDisplayer(){

            @Override
            public void display(Bitmap bitmap, ImageAware imageAware,
                    LoadedFrom loadedFrom) {
                    bitmap = ImageUtil.reDrawBitMap(bitmap, max);
                    bitmap = ImageUtil.getRoundedCornerBitmap(bitmap, 20f);
                    imageAware.setImageBitmap(bitmap);
                }})
                .showImageForEmptyUri(R.drawable.img_alert_fail)
                .showImageOnFail(R.drawable.img_alert_fail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoader.getInstance().displayImage(picUrl, imageView, options, null);
    }
    
    /**
     * Uses the shared general options and lets the caller follow load progress and failures
     * through listener.
     */
    public static void displayImage(String picUrl,ImageView imageView,ImageLoadingListener listener){
        ImageLoader.getInstance().displayImage(picUrl,imageView,sDisplayImageOptions,listener);
    }
}
