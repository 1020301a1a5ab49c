package com.lge.app;

import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Locale;

/**
 * List to select a {@link Locale}.
 */
public class LocalePickerEx extends ListFragment {
    /**
     * LocaleInfo throws from its only constructor, so no instance exists to fill an adapter.
     */
    public static class LocaleInfo {
        public LocaleInfo() {
            throw new RuntimeException("Stub!");
        }
    }

    public interface LocaleSelectionListener {
    }

    /**
     * Both constructAdapter overloads, updateLocale and every callback here throw RuntimeException
     * as soon as they are called.
     */
    public static ArrayAdapter<LocaleInfo> constructAdapter(Context context) {
        throw new RuntimeException("Stub!");
    }


    /**
     * Constructs an adapter for listing locales.
     *
     * @param context The context.
     * @param layoutId The ID of layout for items.
     * @param fieldId The ID of the TextView to which the name of a locale will be written.
     */

    public static ArrayAdapter<LocaleInfo> constructAdapter(Context context, final int layoutId,
            final int fieldId) {
        throw new RuntimeException("Stub!");
    }

    public static void updateLocale(Locale loc) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        throw new RuntimeException("Stub!");
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        throw new RuntimeException("Stub!");
    }

    /** Optional listener which the caller may choose to give so that success or cancellation can be
     * reported back. */
    public void setLocaleSelectionListener(LocaleSelectionListener listener) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void onResume() {
        throw new RuntimeException("Stub!");
    }


    /**
     * The constructor throws too, so neither a subclass nor a fragment transaction can create this
     * fragment; only its types and signatures can be referenced.
     */
    public LocalePickerEx() {
        throw new RuntimeException("Stub!");
    }

}
