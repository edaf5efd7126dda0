/*
 * Stand-in for the TouchGallery library (see README): pages from image URLs, loaded by Universal Image Loader.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {

	public UrlPagerAdapter(Context context, List<String> resources) {
		super(context, resources);
	}

	@Override
	void show(ImageView view, String url) {
		ImageLoader.getInstance().displayImage(url, view);
	}
}
