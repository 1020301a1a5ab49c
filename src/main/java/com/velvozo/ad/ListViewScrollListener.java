/*
 * Tree scroll callback that scrolls the ad WebView vertically to the ListView offset estimated by
 * AdFloatHover.getListScrollY, reading the hover's userListview on each call.
 */
package com.velvozo.ad;

import android.view.ViewTreeObserver;
import android.webkit.WebView;

class ListViewScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final AdFloatHover hover;
    final WebView adView;

    public ListViewScrollListener(final com.velvozo.ad.AdFloatHover hover, WebView adView) {
        this.hover = hover;
        this.adView = adView;
    }

    @Override
    public void onScrollChanged() {
        adView.scrollTo(0, hover.getListScrollY(hover.userListview));
    }
}
