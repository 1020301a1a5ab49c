/*
 * Tree scroll callback that scrolls the ad WebView vertically to the hover's userScrollview
 * position, read on each call, so that field must be set when it fires.
 */
package com.velvozo.ad;

import android.view.ViewTreeObserver;
import android.webkit.WebView;

class WebViewScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final AdFloatHover hover;
    final WebView adView;

    public WebViewScrollListener(final AdFloatHover hover, WebView adView) {
        this.hover = hover;
        this.adView = adView;
    }

    @Override
    public void onScrollChanged() {
        adView.scrollTo(0, hover.userScrollview.getScrollY());
    }
}
