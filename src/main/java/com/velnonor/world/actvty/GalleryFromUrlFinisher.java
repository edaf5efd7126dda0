/*
 * Runnable whose run finishes the GalleryFromUrl activity it was built with.
 */
package com.velnonor.world.actvty;

final class GalleryFromUrlFinisher implements Runnable {
	final GalleryFromUrl owner;

	GalleryFromUrlFinisher(GalleryFromUrl url) {
		owner = url;
	}

	@Override
	public final void run() {
		owner.finish();
	}
}
