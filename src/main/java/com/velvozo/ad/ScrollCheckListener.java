/*
 * Scroll-change listener that pins its owner the same way the owner's ScrollView handler does. It
 * reads the owner's screen top t and targets t + H, acting only when -H ≤ t ≤ H and the target
 * differs from tempint, which then stores it. It reads the owner's localpoint, metrics and rdo, so
 * these must already be set.
 */
package com.velvozo.ad;

import android.view.ViewTreeObserver;

class ScrollCheckListener implements ViewTreeObserver.OnScrollChangedListener{
    final AdInnerInterstitalView owner;
    public ScrollCheckListener(AdInnerInterstitalView v) {
        owner = v;
    }

    @Override
    public void onScrollChanged(){
        owner.getLocationOnScreen(owner.localpoint);
        owner.viewsite = owner.localpoint[1] + owner.metrics.heightPixels;
        if (-owner.metrics.heightPixels <= owner.localpoint[1] && owner.localpoint[1] <= owner.metrics.heightPixels) {
            if(owner.tempint != owner.viewsite){
                owner.tempint = owner.viewsite;
                owner.scrollTo(0, owner.viewsite);

                if(owner.getScrollY() < owner.metrics.heightPixels + (owner.metrics.heightPixels/2) && owner.getScrollY() > (owner.metrics.heightPixels/2)){
                    if(owner.checkActiveView&&6!=owner.rdo.item.bannerType){
                        owner.setActiveViewLog();
                        owner.checkActiveView = false;
                    }
                    if(6==owner.rdo.item.bannerType)owner.ivVideo.start();
                }else{
                    if(6==owner.rdo.item.bannerType)owner.ivVideo.pause();
                }
            }
        }
    }
}
