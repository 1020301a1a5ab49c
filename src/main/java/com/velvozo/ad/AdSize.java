/*
 * Holds an ad width and height as two ints, with preset constants for common sizes. The values are
 * set once in the constructor and read only through the getters; MASmartSize uses 0 by 0.
 */
package com.velvozo.ad;

public final class AdSize {
    public static final AdSize MA320X50 = new AdSize(320, 50);
    public static final AdSize MA320X100 = new AdSize(320, 100);
    public static final AdSize MA300X250 = new AdSize(300, 250);
    public static final AdSize MA728X90 = new AdSize(728, 90);
    public static final AdSize MA300X100 = new AdSize(300, 100);
    public static final AdSize MA336X280 = new AdSize(336, 280);
    public static final AdSize SOGMA160X90 = new AdSize(1200, 676);
    public static final AdSize SOGMA150x50 = new AdSize(1200, 400);
    public static final AdSize SOGMA355x220= new AdSize(1420, 880);
    public static final AdSize MASmartSize = new AdSize(0, 0);

    private int adW = 0;
    private int adH = 0;

    public AdSize(int W, int H) {
        this.adW = W;
        this.adH = H;
    }
    public int getAdHeight() {
        return adH;
    }

    public int getAdWidth(){
        return adW;
    }
}
