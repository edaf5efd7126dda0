/*
 * Stand-in for the TouchGallery library (see README): the pages are image paths or URLs, one shown at a time.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public abstract class BasePagerAdapter {

	public interface OnItemChangeListener {
		void onItemChange(int currentPosition);
	}

	protected final Context mContext;
	protected final List<String> mResources;
	private OnItemChangeListener listener;

	public BasePagerAdapter(Context context, List<String> resources) {
		mContext = context;
		mResources = resources;
	}

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		this.listener = listener;
	}

	int getCount() {
		return mResources.size();
	}

	/** Shows page position in view and tells the listener. */
	void showPage(ImageView view, int position) {
		show(view, mResources.get(position));
		if (listener != null) {
			listener.onItemChange(position);
		}
	}

	abstract void show(ImageView view, String resource);
}
