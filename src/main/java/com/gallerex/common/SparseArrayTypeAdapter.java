/*
 * Converts a SparseArray to and from a JSON object whose member names are its integer keys written
 * as decimal strings, each value going through a plain Gson as valueClass. Keys 3 and 7 holding a
 * and b give {"3":a,"7":b}; a null array and a JSON null map to each other.
 */
package com.gallerex.common;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes a SparseArray as a JSON object of its keys and values and reads it back.
 */
public class SparseArrayTypeAdapter<T> extends TypeAdapter<SparseArray<T>> {

    private final Gson gson = new Gson();
    private final Class<T> valueClass;

    public SparseArrayTypeAdapter(Class<T> valueClass) {
        this.valueClass = valueClass;
    }

    @Override
    public void write(JsonWriter out, SparseArray<T> array) throws IOException {
        if (array == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        // SparseArray indices follow ascending key order, so the members come out sorted by key.
        for (int i = 0; i < array.size(); i++) {
            out.name(String.valueOf(array.keyAt(i)));
            gson.toJson(array.valueAt(i), valueClass, out);
        }
        out.endObject();
    }

    @Override
    public SparseArray<T> read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        SparseArray<T> array = new SparseArray<T>();
        in.beginObject();
        while (in.hasNext()) {
            // A name that is not an integer makes parseInt throw NumberFormatException, and a
            // repeated name replaces the earlier value through put.
            int key = Integer.parseInt(in.nextName());
            T value = gson.fromJson(in, valueClass);
            array.put(key, value);
        }
        in.endObject();
        return array;
    }
}
