// Stand-in for DataFixerUpper's DynamicOps: how a Codec reads and writes one data format.
package com.mojang.serialization;

import java.util.List;

public interface DynamicOps<T> {
    T createInt(int value);

    T createString(String value);

    T createList(List<T> values);

    DataResult<Integer> getInt(T input);

    DataResult<String> getString(T input);

    DataResult<List<T>> getList(T input);

    DataResult<T> get(T input, String key);
}
