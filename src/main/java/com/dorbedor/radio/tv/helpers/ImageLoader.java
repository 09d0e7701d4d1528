package com.dorbedor.radio.tv.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorbedor.radio.tv.DorbedorTVApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoader {
	/**
	 * Created when the class is first used, so calling displayImage always runs this constructor
	 * and initializes the shared loader first.
	 */
	public static ImageLoader instance = new ImageLoader();

	public ImageLoader() {
		// Memory cache gets 5 percent of the app's memory; disk cache holds at most 30 files.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				DorbedorTVApplication.getContext()).memoryCacheSizePercentage(5)
				.diskCacheFileCount(30).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
				configuration);
	}

	public static void displayImage(String uri, ImageView imageView,
			int loadingImage) {
		// The same placeholder shows while loading, on failure and for an empty uri.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(loadingImage)
				.showImageOnFail(loadingImage)
				.showImageOnLoading(loadingImage).cacheInMemory(true)
				.cacheOnDisk(true).resetViewBeforeLoading(false).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(uri, imageView, options);
	}

	/**
	 * Loads the picture without a view; the listener gets the bitmap.
	 */
	public static void loadBitmap(Context context, String uri, ImageLoadingListener listener) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.loadImage(uri, options, listener);
	}

	/**
	 * Box blur of the given radius, across then down, in the bitmap itself when it may be reused
	 * (it must then be mutable), else in a mutable copy. Returns the blurred bitmap.
	 */
	public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		int[] across = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		boxBlur(pixels, across, w, h, 1, w, radius);
		boxBlur(across, pixels, h, w, w, 1, radius);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Averages each pixel with its neighbours up to radius away along its line. Pixel i of line l
	 * is at l * lineStep + i * step.
	 */
	private static void boxBlur(int[] src, int[] dst, int length, int lines, int step, int lineStep, int radius) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
					int c = src[base + k * step];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
				}
				dst[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
