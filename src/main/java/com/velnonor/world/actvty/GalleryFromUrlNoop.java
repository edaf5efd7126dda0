/*
 * Runnable bound to a GalleryFromUrl whose run does nothing.
 */
package com.velnonor.world.actvty;

final class GalleryFromUrlNoop implements Runnable {
	final GalleryFromUrl owner;

	GalleryFromUrlNoop(GalleryFromUrl url) {
		owner = url;
	}

	@Override
	public final void run() {
	}
}
