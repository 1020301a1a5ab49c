/*
 * Static entry points in kotlin.collections that forward each call, with its arguments unchanged,
 * to a same-named method on one of five helper classes and return that result. The helpers are
 * CollectionsKt__CollectionsJVMKt, CollectionsKt__CollectionsKt, CollectionsKt__IterablesKt,
 * CollectionsKt__MutableCollectionsJVMKt, and the superclass CollectionsKt___CollectionsKt; m and
 * k return nothing.
 */
package kotlin.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CollectionsKt
extends CollectionsKt___CollectionsKt {
    @NotNull
    public static List b(Object element) {
        return CollectionsKt__CollectionsJVMKt.b(element);
    }

    @NotNull
    public static List e() {
        return CollectionsKt__CollectionsKt.e();
    }

    /**
     * h and i share the same varargs signature but forward to different helper methods, so they
     * are not interchangeable.
     */
    @NotNull
    public static List h(@NotNull Object ... elements) {
        return CollectionsKt__CollectionsKt.h(elements);
    }

    @NotNull
    public static List i(@NotNull Object ... elements) {
        return CollectionsKt__CollectionsKt.i(elements);
    }

    /**
     * Takes a Collection rather than an Iterable and returns a kotlin.ranges.IntRange.
     */
    @NotNull
    public static IntRange f(@NotNull Collection collection) {
        return CollectionsKt__CollectionsKt.f(collection);
    }

    public static int l(@NotNull Iterable iterable, int size) {
        return CollectionsKt__IterablesKt.l(iterable, size);
    }

    public static void m(@NotNull List list, @NotNull Comparator comparator) {
        CollectionsKt__MutableCollectionsJVMKt.m(list, comparator);
    }

    public static void k() {
        CollectionsKt__CollectionsKt.k();
    }

    /**
     * Unlike the List-returning members, c is declared to return ArrayList.
     */
    @NotNull
    public static ArrayList c(@NotNull Object ... elements) {
        return CollectionsKt__CollectionsKt.c(elements);
    }

    @NotNull
    public static Sequence n(@NotNull Iterable iterable) {
        return CollectionsKt___CollectionsKt.n(iterable);
    }

    public static boolean o(@NotNull Iterable iterable, Object element) {
        return CollectionsKt___CollectionsKt.o(iterable, element);
    }

    @NotNull
    public static List p(@NotNull Iterable iterable, int count) {
        return CollectionsKt___CollectionsKt.p(iterable, count);
    }

    /**
     * Marked Nullable, as is s, so callers must handle a null result; z, y and q carry no nullness
     * annotation on their return.
     */
    @Nullable
    public static Object r(@NotNull List list) {
        return CollectionsKt___CollectionsKt.r(list);
    }

    @Nullable
    public static Object s(@NotNull List list, int index) {
        return CollectionsKt___CollectionsKt.s(list, index);
    }

    public static Object z(@NotNull Iterable iterable) {
        return CollectionsKt___CollectionsKt.z(iterable);
    }

    public static Object y(@NotNull List list) {
        return CollectionsKt___CollectionsKt.y(list);
    }

    @NotNull
    public static List B(@NotNull List list, @NotNull IntRange range) {
        return CollectionsKt___CollectionsKt.B(list, range);
    }

    @NotNull
    public static List C(@NotNull Iterable iterable, @NotNull Comparator comparator) {
        return CollectionsKt___CollectionsKt.C(iterable, comparator);
    }

    public static Object q(@NotNull List list) {
        return CollectionsKt___CollectionsKt.q(list);
    }

    @NotNull
    public static List G(@NotNull Collection collection) {
        return CollectionsKt___CollectionsKt.G(collection);
    }

    @NotNull
    public static List E(@NotNull Iterable iterable) {
        return CollectionsKt___CollectionsKt.E(iterable);
    }
}
