/*
 * Checks that the default mapIterator reached through OrderedMap$_CC walks a LinkedMap in
 * insertion order, giving each key from next and its value from getValue, and stops after the last
 * entry.
 */
package org.apache.commons.collections4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.apache.commons.collections4.map.LinkedMap;
import org.junit.Test;

public class OrderedMapDefaultsTest {

    @Test
    public void defaultMapIteratorWalksTheMapInOrder() {
        LinkedMap<String, Integer> map = new LinkedMap<>();
        // Putting b before a shows that the order is insertion order and not sorted order.
        map.put("b", 2);
        map.put("a", 1);

        MapIterator<String, Integer> iterator = OrderedMap$_CC.$default$mapIterator(map);

        assertEquals("b", iterator.next());
        assertEquals(Integer.valueOf(2), iterator.getValue());
        assertEquals("a", iterator.next());
        assertFalse(iterator.hasNext());
    }
}
