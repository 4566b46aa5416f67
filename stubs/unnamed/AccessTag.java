// Stand-in for a protobuf-java internal that can't be used from outside its package: an empty marker.
package unnamed;

public class AccessTag {
}
