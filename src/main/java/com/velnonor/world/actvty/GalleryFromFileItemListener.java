/*
 * Page-change listener for a GalleryFromFile gallery that shows a short toast with the new
 * zero-based position each time the current item changes.
 */
package com.velnonor.world.actvty;

import android.widget.Toast;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter.OnItemChangeListener;

final class GalleryFromFileItemListener implements OnItemChangeListener {
	final GalleryFromFile owner;

	GalleryFromFileItemListener(GalleryFromFile file) {
		owner = file;
	}

	@Override
	public final void onItemChange(int position) {
		Toast.makeText(owner, "Current item is " + position, Toast.LENGTH_SHORT)
				.show();
	}
}
