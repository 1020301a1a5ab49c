/*
 * Static entry points in kotlin.collections. Each method forwards its arguments unchanged to the
 * same-named method of ArraysKt___ArraysKt (or ArraysKt___ArraysJvmKt for a and b) and returns
 * that result. The annotations set the contract: array arguments must not be null, and g and j may
 * return null.
 */
package kotlin.collections;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ArraysKt
extends ArraysKt___ArraysKt {
    public static void b(@NotNull Object[] array) {
        ArraysKt___ArraysJvmKt.b(array);
    }

    public static boolean d(@NotNull Object[] array, Object element) {
        return ArraysKt___ArraysKt.d(array, element);
    }

    @Nullable
    public static Object g(@NotNull Object[] array, int index) {
        return ArraysKt___ArraysKt.g(array, index);
    }

    @Nullable
    public static Object j(@NotNull Object[] array) {
        return ArraysKt___ArraysKt.j(array);
    }

    public static int e(@NotNull int[] array) {
        return ArraysKt___ArraysKt.e(array);
    }

    public static char i(@NotNull char[] array) {
        return ArraysKt___ArraysKt.i(array);
    }

    @NotNull
    public static List l(@NotNull Object[] array) {
        return ArraysKt___ArraysKt.l(array);
    }

    @NotNull
    public static List a(@NotNull Object[] array) {
        return ArraysKt___ArraysJvmKt.a(array);
    }
}
