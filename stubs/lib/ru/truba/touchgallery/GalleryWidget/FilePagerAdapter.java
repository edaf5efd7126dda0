/*
 * Stand-in for the TouchGallery library (see README): pages from image files.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.List;

public class FilePagerAdapter extends BasePagerAdapter {

	public FilePagerAdapter(Context context, List<String> resources) {
		super(context, resources);
	}

	@Override
	void show(ImageView view, String path) {
		view.setImageBitmap(BitmapFactory.decodeFile(path));
	}
}
