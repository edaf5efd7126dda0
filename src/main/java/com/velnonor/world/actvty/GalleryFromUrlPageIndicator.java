/*
 * Page-change listener that writes a one-based "current/total" label into a TextView, reading the
 * total from the owner's itemCount at each change.
 */
package com.velnonor.world.actvty;

import android.widget.TextView;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter.OnItemChangeListener;

final class GalleryFromUrlPageIndicator implements OnItemChangeListener {
	final GalleryFromUrl owner;
	private final TextView counter;

	GalleryFromUrlPageIndicator(GalleryFromUrl url, TextView textView) {
		owner = url;
		counter = textView;
	}

	@Override
	public final void onItemChange(int position) {
		// The zero-based position is shifted by one, so position 0 with itemCount 5 shows "1/5".
		counter.setText(new StringBuilder(String.valueOf(position + 1)).append("/")
				.append(owner.itemCount).toString());
	}
}
