// Stand-in for DataFixerUpper's JsonOps: DynamicOps over Gson's JSON tree.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    public JsonElement createInt(int value) {
        return new JsonPrimitive(value);
    }

    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    public JsonElement createList(List<JsonElement> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    public DataResult<Integer> getInt(JsonElement input) {
        // Booleans and numbers with a fraction are errors here, whereas DFU's INT codec reads true
        // as 1 and 1.5 as 1.
        if (input instanceof JsonPrimitive primitive && primitive.isNumber()) {
            Number number = primitive.getAsNumber();
            if (number.doubleValue() == number.intValue())
                return DataResult.success(number.intValue());
        }
        return DataResult.error("Not an int: " + input);
    }

    public DataResult<String> getString(JsonElement input) {
        if (input instanceof JsonPrimitive primitive && primitive.isString())
            return DataResult.success(primitive.getAsString());
        return DataResult.error("Not a string: " + input);
    }

    public DataResult<List<JsonElement>> getList(JsonElement input) {
        if (input == null || !input.isJsonArray())
            return DataResult.error("Not a list: " + input);
        List<JsonElement> items = new ArrayList<>();
        input.getAsJsonArray().forEach(items::add);
        return DataResult.success(items);
    }

    public DataResult<JsonElement> get(JsonElement input, String key) {
        if (input == null || !input.isJsonObject())
            return DataResult.error("Not an object: " + input);
        JsonElement value = input.getAsJsonObject().get(key);
        return value == null ? DataResult.error("No key " + key) : DataResult.success(value);
    }
}
