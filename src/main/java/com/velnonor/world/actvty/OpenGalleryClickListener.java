/*
 * Click handler on HuoBanHomeActvty that opens GalleryFromUrl with the home activity's
 * headIconUrls list.
 */
package com.velnonor.world.actvty;

import android.content.Intent;
import android.view.View;

// 打开大图浏览
final class OpenGalleryClickListener implements View.OnClickListener {

	final HuoBanHomeActvty homeActivity;

	OpenGalleryClickListener(final HuoBanHomeActvty homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public final void onClick(final View view) {
		// Passes homeActivity.headIconUrls to GalleryFromUrl as the "img_list" extra.
		Intent intent = new Intent(homeActivity, GalleryFromUrl.class);
		intent.putStringArrayListExtra("img_list", homeActivity.headIconUrls);
		// homeActivity is the Context here because this listener is not one itself.
		homeActivity.startActivity(intent);
	}
}
