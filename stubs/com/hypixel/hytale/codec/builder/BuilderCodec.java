package com.hypixel.hytale.codec.builder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hypixel.hytale.codec.KeyedCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/** Stand-in for the server's builder codec: reads a JSON object into a new instance by key and writes every key back. */
public class BuilderCodec<T> {
    public static final Class<Boolean> BOOLEAN = Boolean.class;
    public static final Class<Float> FLOAT = Float.class;
    public static final Class<String[]> STRING_ARRAY = String[].class;
    private static final Gson GSON = new Gson();

    private final Supplier<T> constructor;
    private final List<Field<T, ?>> fields = new ArrayList<>();

    private BuilderCodec(Supplier<T> constructor) {
        this.constructor = constructor;
    }

    public static <T> BuilderCodec<T> builder(Class<T> type, Supplier<T> constructor) {
        return new BuilderCodec<>(constructor);
    }

    public <F> BuilderCodec<T> append(KeyedCodec<F> codec, BiConsumer<T, F> setter, Function<T, F> getter) {
        fields.add(new Field<>(codec, setter, getter));
        return this;
    }

    public BuilderCodec<T> add() {
        return this;
    }

    public BuilderCodec<T> build() {
        return this;
    }

    public T decode(JsonObject json) {
        T value = constructor.get();
        for (Field<T, ?> field : fields) field.read(json, value);
        return value;
    }

    public JsonObject encode(T value) {
        JsonObject json = new JsonObject();
        for (Field<T, ?> field : fields) json.add(field.codec.key(), GSON.toJsonTree(field.getter.apply(value)));
        return json;
    }

    private record Field<T, F>(KeyedCodec<F> codec, BiConsumer<T, F> setter, Function<T, F> getter) {
        void read(JsonObject json, T value) {
            if (json.has(codec.key())) setter.accept(value, GSON.fromJson(json.get(codec.key()), codec.type()));
        }
    }
}
