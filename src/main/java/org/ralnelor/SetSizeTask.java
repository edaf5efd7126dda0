/*
 * Carries a renderer's new frame size to the GL thread and there reallocates that endpoint's three
 * YUV textures at that width and height.
 */
package org.ralnelor;

final class SetSizeTask implements Runnable{

    @Override
    public final void run() {
        this.owner.view.allocateTextures(this.owner.endpoint, this.width, this.height);
    }

    final RendererCallbacks owner;
    private final int width;
    private final int height;
    SetSizeTask(RendererCallbacks owner, int width, int height){
        this.owner = owner;
        this.width = width;
        this.height = height;
    }
}
