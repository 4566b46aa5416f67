// Stand-in for a protobuf-java internal that can't be used from outside its package: only its name is used.
package unnamed;

public interface Schema {
}
