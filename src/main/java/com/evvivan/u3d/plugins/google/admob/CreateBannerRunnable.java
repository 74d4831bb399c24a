/*
 * Builds a new AdView on the UI thread and places it in a full-screen RelativeLayout laid over the
 * activity content. It then starts loading an ad and records the request in owner.pendingRequest.
 * It works directly on AdMobManager's fields, reusing the existing bannerLayout and replacing any
 * earlier bannerView. The static helpers position and buildRequest turn a position index into
 * layout rules and margins, and build the AdRequest from extras, the child-directed setting and
 * the test flags.
 */
package com.evvivan.u3d.plugins.google.admob;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

class CreateBannerRunnable implements Runnable {
        final AdMobManager owner;
        private final boolean hidden;
        private final int sizeIndex;
        private final int positionIndex;
        private final int marginX;
        private final int marginY;
        private final AdMobExtras extras;
        private final int childDirected;

        CreateBannerRunnable(AdMobManager owner,
                             boolean hidden,
                             int sizeIndex,
                             int positionIndex,
                             int marginX,
                             int marginY,
                             AdMobExtras extras,
                             int childDirected) {
            this.owner = owner;
            this.hidden = hidden;
            this.sizeIndex = sizeIndex;
            this.positionIndex = positionIndex;
            this.marginX = marginX;
            this.marginY = marginY;
            this.extras = extras;
            this.childDirected = childDirected;
        }

        public void run() {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The layout is detached from its parent and emptied before it is added again below,
            // so the activity never holds two copies of it.
            if (owner.bannerLayout != null) {
                FrameLayout parentView = (FrameLayout) owner.bannerLayout.getParent();
                if (parentView != null) {
                    parentView.removeView(owner.bannerLayout);
                }
                owner.bannerLayout.removeAllViews();
            } else {
                owner.bannerLayout = new RelativeLayout(owner.activity);
            }
            // This runs on the UI thread, so removeBanner's runOnUiThread runs
            // RemoveBannerRunnable at once. The old view is removed while bannerView still points
            // to it, before the new AdView replaces it.
            if (owner.bannerView != null) {
                owner.removeBanner();
            }
            owner.bannerHidden = this.hidden;
            owner.bannerView = new AdView(owner.activity);
            owner.bannerView.setAdUnitId(owner.bannerUnitId);
            owner.bannerView.setBackgroundColor(Color.TRANSPARENT);
            // Index 0 and any unlisted value give SMART_BANNER.
            switch (this.sizeIndex) {
                case 0:
                    owner.bannerView.setAdSize(AdSize.SMART_BANNER);
                    break;
                case 1:
                    owner.bannerView.setAdSize(AdSize.BANNER);
                    break;
                case 2:
                    owner.bannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    break;
                case 3:
                    owner.bannerView.setAdSize(AdSize.FULL_BANNER);
                    break;
                case 4:
                    owner.bannerView.setAdSize(AdSize.LEADERBOARD);
                    break;
                case 5:
                    owner.bannerView.setAdSize(AdSize.WIDE_SKYSCRAPER);
                    break;
                default:
                    owner.bannerView.setAdSize(AdSize.SMART_BANNER);
                    break;
            }
            // The layout fills the content area, so its RelativeLayout rules can pin the banner to
            // any edge or to the centre.
            owner.activity.addContentView(owner.bannerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            position(layoutParams, this.positionIndex, this.marginX, this.marginY);
            owner.bannerLayout.addView(owner.bannerView, layoutParams);
            owner.bannerLayout.setVisibility(View.VISIBLE);
            // A hidden banner is still created and loaded, only with visibility GONE.
            if (!owner.bannerHidden) {
                owner.bannerView.setVisibility(View.VISIBLE);
            } else {
                owner.bannerView.setVisibility(View.GONE);
            }
            owner.bannerView.setAdListener(new BannerAdListener());
            owner.bannerView.loadAd(buildRequest(owner, this.extras, this.childDirected));
            // Recorded after loadAd with the same extras and childDirected as this request;
            // resumeBanner acts only once this is set.
            owner.pendingRequest = new PendingBannerRequest(owner);
            owner.pendingRequest.extras = this.extras;
            owner.pendingRequest.childDirected = this.childDirected;
        }

        /**
         * marginX goes on the left for left-aligned and centred positions and on the right for
         * right-aligned ones. marginY goes on the edge the banner is pinned to, or on top when it
         * is centred vertically. Example: index 5 with marginX 10 and marginY 20 pins the banner
         * bottom-right with right margin 10 and bottom margin 20. An index outside 0 to 8 adds no
         * rule or margin, leaving the view at the layout's top-left.
         */
        static void position(RelativeLayout.LayoutParams layoutParams, int positionIndex, int marginX, int marginY) {
            switch (positionIndex) {
                case 0:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.setMargins(marginX, marginY, 0, 0);
                    break;
                case 1:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.setMargins(marginX, marginY, 0, 0);
                    break;
                case 2:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.setMargins(0, marginY, marginX, 0);
                    break;
                case 3:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.setMargins(marginX, 0, 0, marginY);
                    break;
                case 4:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.setMargins(marginX, 0, 0, marginY);
                    break;
                case 5:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.setMargins(0, 0, marginX, marginY);
                    break;
                case 6:
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutParams.setMargins(marginX, marginY, 0, 0);
                    break;
                case 7:
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.setMargins(marginX, marginY, 0, 0);
                    break;
                case 8:
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.setMargins(0, marginY, marginX, 0);
                    break;
            }
        }

        /**
         * The emulator is always added as a test device, and the stored device ID is added only in
         * test mode when it is non-empty. CHILD_DIRECTED_UNSET, or any value other than the two
         * tags, leaves child-directed treatment unset.
         */
        static AdRequest buildRequest(AdMobManager owner, AdMobExtras extras, int childDirected) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            if (extras != null) {
                adRequestBuilder.addNetworkExtras(extras);
            }
            if (childDirected == AdMobManager.CHILD_DIRECTED_TRUE) {
                adRequestBuilder.tagForChildDirectedTreatment(true);
            } else if (childDirected == AdMobManager.CHILD_DIRECTED_FALSE) {
                adRequestBuilder.tagForChildDirectedTreatment(false);
            }
            adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
            if (owner.testMode && !AdUtils.isEmpty(owner.testDeviceId)) {
                adRequestBuilder.addTestDevice(owner.testDeviceId);
            }
            return adRequestBuilder.build();
        }
    }
