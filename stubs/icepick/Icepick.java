/*
 * Stand-in for icepick.Icepick (frankiesardo:icepick, not served): saves the @State fields of a
 * target and its superclasses into a Bundle and restores them, by reflection instead of the
 * generated helpers.
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public final class Icepick {

    private Icepick() {
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(State.class)) {
                    put(state, key(field), read(field, target));
                }
            }
        }
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        if (state == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(State.class) && state.containsKey(key(field))) {
                    try {
                        // Private fields are reached by reflection here, whereas the library's
                        // annotation processor rejects private @State fields.
                        field.setAccessible(true);
                        field.set(target, state.get(key(field)));
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException("Unable to restore state for " + key(field), e);
                    }
                }
            }
        }
    }

    private static String key(Field field) {
        return "icepick." + field.getDeclaringClass().getName() + "." + field.getName();
    }

    private static Object read(Field field, Object target) {
        try {
            field.setAccessible(true);
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to save state for " + key(field), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void put(Bundle state, String key, Object value) {
        if (value == null || value instanceof String) {
            state.putString(key, (String) value);
        } else if (value instanceof Parcelable) {
            state.putParcelable(key, (Parcelable) value);
        } else if (value instanceof ArrayList && isParcelableList((ArrayList<?>) value)) {
            state.putParcelableArrayList(key, (ArrayList<Parcelable>) value);
        } else if (value instanceof Serializable) {
            state.putSerializable(key, (Serializable) value);
        } else {
            // Unsupported field types fail only at run time in this stub; the library rejects them
            // when it generates code.
            throw new IllegalArgumentException("Unable to save state for " + key + ": " + value.getClass());
        }
    }

    private static boolean isParcelableList(ArrayList<?> list) {
        for (Object item : list) {
            if (!(item instanceof Parcelable)) {
                return false;
            }
        }
        return true;
    }
}
