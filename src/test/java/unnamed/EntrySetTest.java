/*
 * Tests EntrySet as a view over an ObjectMap. Contains, add and remove compare an entry's value
 * with the map's current value for that key. Size, clear and the iterator read and change the map
 * itself.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;

public class EntrySetTest {
    private final ObjectMap<String, String> map = new ObjectMap<>();
    private final EntrySet set = new EntrySet(map);

    private static Map.Entry<Object, String> e(Object key, String value) {
        // Allows an Object key, so a key of the wrong type can be passed to add.
        return new AbstractMap.SimpleEntry<>(key, value);
    }

    @Test
    public void containsAddAndRemoveMatchValues() {
        map.put("a", "1");
        map.put("n", null);
        assertTrue(set.contains(e("a", "1")));
        assertFalse(set.contains(e("a", "2")));
        assertTrue(set.contains(e("n", null)));
        assertTrue(set.contains(e("z", null)));   // an absent key reads as null, so it matches a null value
        assertFalse(set.add(e("a", "1")));
        assertFalse(set.add(e("z", null)));
        assertFalse(map.containsKey("z"));
        assertTrue(set.add(e("a", "2")));
        assertTrue(set.add(e("b", "3")));
        assertEquals("{a=2, b=3, n=null}", map.toString());
        assertFalse(set.remove(e("a", "1")));
        assertTrue(set.remove(e("a", "2")));
        assertTrue(set.remove(e("n", null)));
        assertEquals("{b=3}", map.toString());
        // A key that is not a String fails with ClassCastException.
        assertThrows(ClassCastException.class, () -> set.add(e(new Object(), "x")));
    }

    @Test
    public void sizeClearAndIterationFollowTheMap() {
        map.put("b", "2");
        map.put("a", "1");
        assertEquals(2, set.size());
        Iterator it = set.iterator();
        // Iteration is in key order: b was put before a, yet a comes first.
        assertEquals(e("a", "1"), it.next());
        it.remove();
        assertEquals(e("b", "2"), it.next());
        assertFalse(it.hasNext());
        assertEquals("{b=2}", map.toString());
        set.clear();
        assertTrue(map.isEmpty());
        assertEquals(0, set.size());
    }
}
