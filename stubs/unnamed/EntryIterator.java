// Stand-in for a protobuf-java internal that can't be used from outside its package: iterates the map's entries (remove supported).
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class EntryIterator implements Iterator<Map.Entry> {
    private final Iterator<Map.Entry> entries;

    public EntryIterator(ObjectMap map) {
        this.entries = map.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Map.Entry next() {
        return entries.next();
    }

    @Override
    public void remove() {
        entries.remove();
    }
}
