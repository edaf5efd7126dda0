/*
 * Pages through images in a touch gallery. The images come from the img_list string-list extra, or
 * from a built-in six-entry list when that extra is missing or empty. itemCount records the size
 * of whichever list is used. A GalleryFromUrlPageIndicator is given the counter TextView and set
 * as the adapter's page-change listener.
 */
package com.velnonor.world.actvty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnonor.world.R;
import com.velnonor.world.util.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class GalleryFromUrl extends Activity {
	private GalleryViewPager viewPager;
	/**
	 * Stays 0 until onCreate picks a list.
	 */
	int itemCount = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		UiUtil.bindPressButtons(this, new GalleryFromUrlFinisher(this), new GalleryFromUrlNoop(this), false);
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.head_bar);
		bar.setVisibility(View.VISIBLE);
		ImageView back = (ImageView) findViewById(R.id.ABackMainLeft);
		back.setVisibility(View.VISIBLE);
		View title = findViewById(R.id.ABackMainTitle);
		title.setVisibility(View.VISIBLE);
		TextView tv = (TextView) findViewById(R.id.BarCenterTxt);
		tv.setText("");
		TextView indicator = (TextView) findViewById(R.id.counter);
		Intent intent = getIntent();
		ArrayList<String> urls = intent.getStringArrayListExtra("img_list");
		String[] imgArgs = new String[] { "", 
				"", "", "", "", ""};
		List<String> imgs = new ArrayList<String>();
		Collections.addAll(imgs, imgArgs);
		UrlPagerAdapter adapter;
		// A missing extra and an empty list take the same fallback. For example, three URLs give
		// itemCount 3, and none gives 6.
		if (null == urls || urls.size() <= 0) {
			itemCount = imgs.size();
			adapter = new UrlPagerAdapter(this, imgs);
		} else {
			itemCount = urls.size();
			adapter = new UrlPagerAdapter(this, urls);
		}
		adapter.setOnItemChangeListener(new GalleryFromUrlPageIndicator(this ,indicator));
		viewPager = (GalleryViewPager) findViewById(R.id.viewer);
		// Keeps up to three pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(adapter);
	}
}
