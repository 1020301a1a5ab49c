/*
 * Static entry points in kotlin.collections that forward each call unchanged to the same-named
 * method of MapsKt__MapsJVMKt or MapsKt__MapsKt. a takes and returns an int, e is declared to
 * return HashMap, and the other members return a NotNull Map.
 */
package kotlin.collections;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class MapsKt
extends MapsKt___MapsKt {
    public static int a(int value) {
        return MapsKt__MapsJVMKt.a(value);
    }

    @NotNull
    public static Map f(@NotNull Pair ... pairs) {
        return MapsKt__MapsKt.f(pairs);
    }

    @NotNull
    public static Map b(@NotNull Pair pair) {
        return MapsKt__MapsJVMKt.b(pair);
    }

    @NotNull
    public static HashMap e(@NotNull Pair ... pairs) {
        return MapsKt__MapsKt.e(pairs);
    }

    @NotNull
    public static Map j(@NotNull Iterable iterable) {
        return MapsKt__MapsKt.j(iterable);
    }

    @NotNull
    public static Map l(@NotNull Map map) {
        return MapsKt__MapsKt.l(map);
    }

    @NotNull
    public static Map n(@NotNull Map map) {
        return MapsKt__MapsKt.n(map);
    }
}
