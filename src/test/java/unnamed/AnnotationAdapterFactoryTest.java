/*
 * Checks that AnnotationAdapterFactory, registered with Gson, uses the adapter named by a class's
 * @JsonAdapter annotation for each of the four accepted kinds. It also checks that any other class
 * is refused with a fixed message, and that adapters are wrapped null-safe unless the annotation
 * turns that off. Most checks go through the shared gson, so the factory is reached the way Gson
 * reaches it when looking up a type's adapter. Two assertions call create directly, to see what it
 * returns for a factory-annotated class and for an unannotated one.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.gson.*;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.lang.reflect.Type;
import java.util.Collections;
import org.junit.Test;

public class AnnotationAdapterFactoryTest {
    static class Adapter extends TypeAdapter<Object> {
        /**
         * Writes a marker string so a test can tell the adapter ran, and a different one when it
         * receives null, which shows whether null got past the null-safe wrapping.
         */
        public void write(JsonWriter out, Object value) throws java.io.IOException { out.value(value == null ? "adapter got null" : "adapter"); }
        public Object read(JsonReader in) throws java.io.IOException { in.skipValue(); return null; }
    }
    static class Factory implements TypeAdapterFactory {
        /**
         * Ignores the requested type and returns a new Adapter, so F is written exactly as A is.
         */
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) { return (TypeAdapter<T>) new Adapter(); }
    }
    static class Ser implements JsonSerializer<Object> {
        public JsonElement serialize(Object src, Type type, JsonSerializationContext c) { return new JsonPrimitive("serializer"); }
    }
    static class Deser implements JsonDeserializer<D> {
        /**
         * Builds D from the JSON string, so reading "x" gives v = "deserializer x".
         */
        public D deserialize(JsonElement json, Type type, JsonDeserializationContext c) { D d = new D(); d.v = "deserializer " + json.getAsString(); return d; }
    }
    @JsonAdapter(Adapter.class) static class A {}
    @JsonAdapter(Factory.class) static class F {}
    @JsonAdapter(Ser.class) static class S { String v = "plain"; }
    @JsonAdapter(Deser.class) static class D { String v = "plain"; }
    /**
     * Object is none of the accepted kinds, so binding it must fail.
     */
    @JsonAdapter(Object.class) static class Bad {}
    @JsonAdapter(value = Adapter.class, nullSafe = false) static class Unsafe {}
    static class Plain {}

    /**
     * Built with an empty map of instance creators.
     */
    private final AnnotationAdapterFactory factory = new AnnotationAdapterFactory(new ConstructorConstructor(Collections.emptyMap()));
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(factory).create();

    @Test
    public void annotationPicksTheAdapterOfEachKind() {
        assertEquals("\"adapter\"", gson.toJson(new A()));
        assertNotNull(factory.create(gson, TypeToken.get(F.class)));
        assertEquals("\"adapter\"", gson.toJson(new F()));
        assertEquals("\"serializer\"", gson.toJson(new S()));
        assertEquals("plain", gson.fromJson("{\"v\":\"plain\"}", S.class).v);   // no deserializer: default reading
        assertEquals("deserializer x", gson.fromJson("\"x\"", D.class).v);
        assertNull(factory.create(gson, TypeToken.get(Plain.class)));           // no annotation
    }

    @Test
    public void refusesOtherClassesWithItsMessage() {
        // The exception surfaces from toJson, because that is when Gson asks the factory for Bad's
        // adapter.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> gson.toJson(new Bad()));
        assertEquals("Invalid attempt to bind an instance of java.lang.Object as a @JsonAdapter for "
                + TypeToken.get(Bad.class) + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory,"
                + " JsonSerializer or JsonDeserializer.", e.getMessage());
    }

    @Test
    public void nullSafeKeepsNullAwayFromTheAdapter() {
        // With the default null-safe wrapping, null is written as JSON null and the adapter never
        // runs.
        assertEquals("null", gson.toJson(null, A.class));
        assertEquals("\"adapter got null\"", gson.toJson(null, Unsafe.class));
    }
}
