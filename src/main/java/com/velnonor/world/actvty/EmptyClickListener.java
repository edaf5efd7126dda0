/*
 * Click handler tied to a WellcomeIntro. Its onClick body is empty, so clicks reach it and have no
 * effect.
 */
package com.velnonor.world.actvty;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    final WellcomeIntro intro;

    EmptyClickListener(WellcomeIntro wellcomeIntro) {
        this.intro = wellcomeIntro;
    }

    public final void onClick(View v) {
    }
}
