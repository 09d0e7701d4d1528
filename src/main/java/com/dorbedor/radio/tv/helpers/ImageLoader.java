package com.dorbedor.radio.tv.helpers;

import android.widget.ImageView;

import com.dorbedor.radio.tv.DorbedorTVApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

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
}
