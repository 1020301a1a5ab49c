package io.elretro.mobilesdk;

/**
 * Responsible for showing the specified ad on behalf of the supplied activity
 */
interface ElreTroAdPresenter extends ElreTroAdDisposable {

}
