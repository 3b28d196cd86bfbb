package org.apache.commons.collections4;

/**
 * Holds the default method implementations of {@link OrderedMap}.
 */
public final class OrderedMap$_CC {

    /**
     * Default implementation that simply calls {@link OrderedMap#mapIterator()}. This method declares the input to be
     * {@link OrderedMap<K, V>}.
     *
     * @param <K> the type of keys in the map
     * @param <V> the type of values in the map
     * @param map the map to use.
     * @return a {@code MapIterator<K, V>} over the map
     */
    public static <K, V> MapIterator<K, V> $default$mapIterator(final OrderedMap<K, V> map) {
        // Delegates to the map's own mapIterator, so the iterator comes from whatever
        // implementation the map provides; a null map throws NullPointerException here.
        return map.mapIterator();
    }

}
