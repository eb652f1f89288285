/* Stands for GsonFactory's JsonCallback (com.hjq.gson.factory, not served on Maven Central). */
package com.hjq.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public interface JsonCallback {

    /** A value of the wrong JSON type was skipped (set to null) while parsing. */
    void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);
}
