/*
 * Stand-in for the TouchGallery library's pager (see README): shows one page at a time; a swipe to the left
 * or a tap turns to the next page, a swipe to the right to the previous one.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GalleryViewPager extends FrameLayout {

	private final ImageView page;
	private BasePagerAdapter adapter;
	private int current;
	private float downX;

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		page = new ImageView(context);
		addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOffscreenPageLimit(int limit) {
	}

	public void setAdapter(BasePagerAdapter pagerAdapter) {
		adapter = pagerAdapter;
		current = 0;
		if (adapter.getCount() > 0) {
			adapter.showPage(page, current);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP && adapter != null) {
			int next = event.getX() - downX > getWidth() / 4f ? current - 1 : current + 1;
			if (next >= 0 && next < adapter.getCount()) {
				current = next;
				adapter.showPage(page, current);
			}
		}
		return true;
	}
}
