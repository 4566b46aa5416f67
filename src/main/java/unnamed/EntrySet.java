/*
 * Set view of an ObjectMap's entries: size, clear and iteration go straight to the map, while
 * membership, add and remove are decided by looking up each entry's key.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class EntrySet extends AbstractSet {
    public final ObjectMap map;

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public boolean contains(Object o) {
        Map.Entry entry = (Map.Entry) o;
        Object obj = this.map.get(entry.getKey());
        Object value = entry.getValue();
        // An entry with a null value matches whenever get returns null for its key.
        return obj == value || (obj != null && obj.equals(value));
    }

    @Override
    public boolean remove(Object o) {
        Map.Entry entry = (Map.Entry) o;
        if (contains(entry)) {
            this.map.remove(entry.getKey());
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Object o) {
        Map.Entry entry = (Map.Entry) o;

        if (!this.contains(entry)) {
            // Keys must be Comparable or the cast throws; an existing key with a different value
            // is replaced and counts as added.
            this.map.put((Comparable) entry.getKey(), entry.getValue());
            return true;
        }

        return false;
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public Iterator iterator() {
        return new EntryIterator(this.map);
    }

    public EntrySet(ObjectMap map) {
        this.map = map;
    }
}
