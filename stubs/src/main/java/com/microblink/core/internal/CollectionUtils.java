// Stand-in for the maker's com.microblink.core library (not served by any registry): collection
// helpers.
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isNullOrEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(@Nullable Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** A new mutable list holding the given elements in order. */
    @SafeVarargs
    @NonNull
    public static <T> ArrayList<T> newArrayList(@NonNull T... elements) {
        final ArrayList<T> list = new ArrayList<>(elements.length);
        Collections.addAll(list, elements);
        return list;
    }

    /** A new mutable set holding the given elements. */
    @SafeVarargs
    @NonNull
    public static <T> HashSet<T> newHashSet(@NonNull T... elements) {
        final HashSet<T> set = new HashSet<>(elements.length);
        Collections.addAll(set, elements);
        return set;
    }

    /** The first element, or {@code fallback} when the list is null or empty. */
    @Nullable
    public static <T> T getFirst(@Nullable List<T> list, @Nullable T fallback) {
        return isNullOrEmpty(list) ? fallback : list.get(0);
    }
}
