/*
 * Gson type adapter that reads a Boolean from a JSON boolean, number, string or null, and writes
 * it back as a JSON boolean or null.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response.deserializer;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanDeserializer extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else
            out.value(value);
    }

    @Override
    public Boolean read(JsonReader reader) throws IOException {
        JsonToken peek = reader.peek();
        switch (peek) {
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                // Consumes the null token so the reader moves past it before null is returned.
                reader.nextNull();
                return null;
            case NUMBER:
                // Reads an int, so any nonzero integer such as 2 or -1 gives true and only 0 gives
                // false.
                return (0 == reader.nextInt()) ? false : true;  // 1 will
                // result in true
            case STRING:
                // The strings "1" and "true" (any case) give true, so "yes" gives false.
                String text = reader.nextString();
                return "1".equalsIgnoreCase(text) || Boolean.parseBoolean(text);
            default:
                // Arrays and objects reach this branch.
                throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
        }
    }
}
