// Stand-in for DataFixerUpper's MapCodec: one named field of an object.
package com.mojang.serialization;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> element;

    MapCodec(String name, Codec<A> element) {
        this.name = name;
        this.element = element;
    }

    public Codec<A> codec() {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                // Encoding throws here, whereas DFU's field codec writes the value under its name.
                throw new UnsupportedOperationException("encoding a single field is not used");
            }

            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return ops.get(input, name).flatMap(value -> element.parse(ops, value));
            }
        };
    }
}
