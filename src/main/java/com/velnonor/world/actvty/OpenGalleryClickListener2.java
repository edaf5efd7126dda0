/*
 * Opens GalleryFromUrl on click and passes the activity's headIconUrls under the "img_list" extra.
 * The list is read at click time, so the next click sees any later changes to it.
 */
package com.velnonor.world.actvty;

import android.content.Intent;
import android.view.View;

/**
 * 打开图片相册
 */
final class OpenGalleryClickListener2 implements View.OnClickListener {
	final MyHomeActvty actvty;

	OpenGalleryClickListener2(MyHomeActvty actvty) {
		this.actvty = actvty;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(actvty, GalleryFromUrl.class);
		intent.putStringArrayListExtra("img_list", actvty.headIconUrls);
		actvty.startActivity(intent);
	}
}
