// Stand-in for DataFixerUpper's Codec: turns a value into plain Java objects and back.
package com.mojang.serialization;

import java.util.Map;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        @Override
        public Object encode(String value) {
            return value;
        }

        @Override
        public String decode(Object input) {
            // A non-string input throws ClassCastException here, while the library's codecs report
            // a failed DataResult instead.
            return (String) input;
        }
    };

    Object encode(A value);

    A decode(Object input);

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, Map<String, Object> fields) {
                fields.put(name, Codec.this.encode(value));
            }

            @Override
            public A decode(Map<String, Object> fields) {
                return fields.containsKey(name) ? Codec.this.decode(fields.get(name)) : defaultValue;
            }
        };
    }
}
