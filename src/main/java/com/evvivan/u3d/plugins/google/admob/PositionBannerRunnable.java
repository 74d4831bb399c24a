/*
 * Moves an existing banner to a new position index and offsets. It builds fresh wrap-content
 * layout params, lets CreateBannerRunnable set the alignment rules and margins on them, then puts
 * them on the manager's banner view.
 */
package com.evvivan.u3d.plugins.google.admob;

import android.widget.RelativeLayout;

class PositionBannerRunnable implements Runnable {
    final AdMobManager owner;
    private final int positionIndex;
    private final int xOffset;
    private final int yOffset;

    PositionBannerRunnable(AdMobManager owner, int positionIndex, int xOffset, int yOffset) {
        this.owner = owner;
        this.positionIndex = positionIndex;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public void run() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        CreateBannerRunnable.position(layoutParams, this.positionIndex, this.xOffset, this.yOffset);
        // Fresh params carry no rules, so nothing from the earlier position stays behind on the
        // view.
        owner.bannerView.setLayoutParams(layoutParams);
    }
}
