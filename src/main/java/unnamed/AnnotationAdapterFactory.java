/*
 * Builds Gson type adapters for types whose class carries @JsonAdapter. create reads the
 * annotation from the raw type and hands it to createFromAnnotation. That method instantiates the
 * named class through the shared ConstructorConstructor and turns it into a TypeAdapter according
 * to which Gson interface it implements.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class AnnotationAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;

    public AnnotationAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Only the raw class is checked, so for List<Foo> the annotation on List decides, not one
        // on Foo.
        JsonAdapter jsonAdapter = typeToken.getRawType().getAnnotation(JsonAdapter.class);
        if (jsonAdapter == null) {
            // Returning null tells Gson this factory does not handle the type, so Gson asks the
            // next factory.
            return null;
        }
        return (TypeAdapter<T>) createFromAnnotation(this.constructorConstructor, gson, typeToken, jsonAdapter);
    }

    public TypeAdapter<?> createFromAnnotation(ConstructorConstructor constructorConstructor, Gson gson, TypeToken<?> typeToken, JsonAdapter jsonAdapter) {
        Object instance = constructorConstructor.get(TypeToken.get(jsonAdapter.value())).construct();
        TypeAdapter typeAdapter;
        if (instance instanceof TypeAdapter) {
            typeAdapter = (TypeAdapter) instance;
        } else if (instance instanceof TypeAdapterFactory) {
            // A nested factory may itself return null, which flows out unchanged because the
            // nullSafe wrap below is skipped for null.
            typeAdapter = ((TypeAdapterFactory) instance).create(gson, typeToken);
        } else {
            boolean isSerializer = instance instanceof JsonSerializer;
            if (!isSerializer && !(instance instanceof JsonDeserializer)) {
                throw new IllegalArgumentException("Invalid attempt to bind an instance of " + instance.getClass().getName() + " as a @JsonAdapter for " + typeToken.toString() + ". @JsonAdapter value must" + " be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
            }
            // An instance implementing both interfaces fills both slots; one implementing only
            // JsonSerializer gets a null deserializer.
            JsonSerializer serializer = isSerializer ? (JsonSerializer) instance : null;
            JsonDeserializer deserializer = instance instanceof JsonDeserializer ? (JsonDeserializer) instance : null;
            typeAdapter = new TreeTypeAdapter<>(serializer, deserializer, gson, typeToken, null);
        }
        return typeAdapter != null && jsonAdapter.nullSafe() ? typeAdapter.nullSafe() : typeAdapter;
    }

}
