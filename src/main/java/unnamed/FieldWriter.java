/*
 * Declares one write call per protobuf field type, each taking the field number to tag the value
 * with, plus list variants for repeated fields. Message and group writes take an object together
 * with a Schema for writing it, and string and byte payloads come as String or ByteString.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.List;

public interface FieldWriter {
    int getFieldNumber();

    /**
     * In the protobuf group encoding a start-group tag must be closed by an end-group tag with the
     * same field number, so writeGroup and writeEndGroup are used as a pair around the group's
     * fields.
     */
    @Deprecated
    void writeGroup(int fieldNumber);

    void writeDouble(int fieldNumber, double value);

    void writeFloat(int fieldNumber, float value);

    void writeInt32(int fieldNumber, int value);

    void writeInt64(int fieldNumber, long value);

    void writeObject(int fieldNumber, Object value);

    void writeMessage(int fieldNumber, Object value, Schema schema);

    void writeString(int fieldNumber, String value);

    void writeMessageList(int fieldNumber, List<ByteString> list);

    @Deprecated
    void writeMessageListSchema(int fieldNumber, List<?> list, Schema schema);

    /**
     * The packed flag selects protobuf's packed encoding, where all elements of a repeated scalar
     * field go into one length-delimited record instead of one tagged record each.
     */
    void writeInt64List(int fieldNumber, List<Long> list, boolean packed);

    void writeBytes(int fieldNumber, ByteString value);

    void writeBool(int fieldNumber, boolean value);

    @Deprecated
    void writeEndGroup(int fieldNumber);

    void writeUInt32(int fieldNumber, int value);

    void writeUInt64(int fieldNumber, long value);

    @Deprecated
    void writeGroupSchema(int fieldNumber, Object value, Schema schema);

    void writeStringList(int fieldNumber, List<String> list);

    /**
     * Unlike writeMessageList, whose elements are ByteStrings, this takes arbitrary objects
     * together with a Schema.
     */
    void writeMessageListWithSchema(int fieldNumber, List<?> list, Schema schema);

    void writeBoolList(int fieldNumber, List<Boolean> list, boolean packed);

    void writeFixed32(int fieldNumber, int value);

    void writeFixed64(int fieldNumber, long value);

    void writeFixed64List(int fieldNumber, List<Long> list, boolean packed);

    void writeSInt32(int fieldNumber, int value);

    void writeSInt64(int fieldNumber, long value);

    void writeSInt32List(int fieldNumber, List<Integer> list, boolean packed);

    void writeSFixed32(int fieldNumber, int value);

    void writeSFixed64(int fieldNumber, long value);

    void writeSFixed64List(int fieldNumber, List<Long> list, boolean packed);

    void writeEnum(int fieldNumber, int value);

    void writeEnumList(int fieldNumber, List<Integer> list, boolean packed);

    void writeFixed32List(int fieldNumber, List<Integer> list, boolean packed);

    void writeUInt64List(int fieldNumber, List<Long> list, boolean packed);

    void writeDoubleList(int fieldNumber, List<Double> list, boolean packed);

    void writeSInt64List(int fieldNumber, List<Long> list, boolean packed);

    void writeUInt32List(int fieldNumber, List<Integer> list, boolean packed);

    void writeFloatList(int fieldNumber, List<Float> list, boolean packed);

    void writeInt32List(int fieldNumber, List<Integer> list, boolean packed);

    void writeSFixed32List(int fieldNumber, List<Integer> list, boolean packed);
}
