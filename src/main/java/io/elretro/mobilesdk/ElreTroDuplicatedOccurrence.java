/*
 * Holds an activity and a supplier for a view, and clears an ad space's entry from
 * ElreTroAppSession.duplicateSpaces.
 */
package io.elretro.mobilesdk;

import android.app.Activity;
import android.view.View;

class ElreTroDuplicatedOccurrence {

    private final Activity activity;
    private final ViewSupplier viewSupplier;

    ElreTroDuplicatedOccurrence(Activity activity, View view) {
        this.activity = activity;
        // A fixed view is wrapped as a supplier, so both constructors store the same type.
        this.viewSupplier = (() -> view);
    }

    ElreTroDuplicatedOccurrence(Activity activity, ViewSupplier viewSupplier) {
        this.activity = activity;
        this.viewSupplier = viewSupplier;
    }

    void removeFromSessions(ElreTroAdSpace adSpace) {
        // A null ad space is ignored.
        if (adSpace != null) {
            ElreTroAppSession.duplicateSpaces.remove(adSpace.getId());
        }
    }

    @FunctionalInterface
    interface ViewSupplier {
        View getView();
    }
}
