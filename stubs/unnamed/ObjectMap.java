// Stand-in for a protobuf-java internal that can't be used from outside its package: a sorted map with Comparable keys.
package unnamed;

import java.util.TreeMap;

public class ObjectMap<K extends Comparable<K>, V> extends TreeMap<K, V> {
}
