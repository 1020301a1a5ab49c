package io.elretro.mobilesdk;

/**
 * An advert requested through ElreTroMobileSDK; close() removes it.
 */
public class ElreTroAd {

    private final ElreTroAdPresenter presenter;

    private ElreTroAd(ElreTroAdPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Makes the ad for the presenter, then sends its request.
     */
    static ElreTroAd create(ElreTroAdPresenter presenter, Runnable request) {
        ElreTroAd ad = new ElreTroAd(presenter);
        request.run();
        return ad;
    }

    /**
     * Disposes the presenter (a floating ad already shown ignores it).
     */
    public void close() {
        presenter.dispose();
    }
}
