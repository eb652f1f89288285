/*
 * Stands for GsonFactory (com.hjq.gson.factory, not served on Maven Central): one shared Gson
 * that does not fail a whole answer on a value of the wrong JSON type: the value is skipped (left
 * null / default) and reported to the JsonCallback with its type, path and JSON token.
 */
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class GsonFactory {

    private static volatile JsonCallback sJsonCallback;
    private static volatile Gson sGson;

    private GsonFactory() {}

    public static void setJsonCallback(JsonCallback callback) {
        sJsonCallback = callback;
    }

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    sGson = new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
                        @Override
                        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                            return new TolerantAdapter<>(gson.getDelegateAdapter(this, type), type);
                        }
                    }).create();
                }
            }
        }
        return sGson;
    }

    private static final class TolerantAdapter<T> extends TypeAdapter<T> {
        private final TypeAdapter<T> mDelegate;
        private final TypeToken<T> mType;

        TolerantAdapter(TypeAdapter<T> delegate, TypeToken<T> type) {
            mDelegate = delegate;
            mType = type;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            mDelegate.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            String path = in.getPath();
            JsonToken token = in.peek();
            JsonElement element = JsonParser.parseReader(in);
            try {
                // This stub turns any value the delegate rejects into null, which leaves a
                // primitive field at its default, while the library's adapters first try to
                // convert such a value, for example a number sent where a string is expected.
                return mDelegate.fromJsonTree(element);
            } catch (RuntimeException e) {
                JsonCallback callback = sJsonCallback;
                if (callback != null) {
                    callback.onTypeException(mType, path, token);
                }
                return null;
            }
        }
    }
}
