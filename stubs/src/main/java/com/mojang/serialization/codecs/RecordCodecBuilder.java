// Stand-in for DataFixerUpper's RecordCodecBuilder: a record's codec built from one map codec a field.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * Only two-field groups exist in this stub, while DataFixerUpper's Instance.group takes
         * from one up to sixteen fields.
         */
        public <A, B> Group2<O, A, B> group(RecordCodecBuilder<O, A> first, RecordCodecBuilder<O, B> second) {
            return new Group2<>(first, second);
        }
    }

    public record Group2<O, A, B>(RecordCodecBuilder<O, A> first, RecordCodecBuilder<O, B> second) {
        public Codec<O> apply(Instance<O> instance, BiFunction<A, B, O> factory) {
            return new Codec<>() {
                @Override
                public Object encode(O value) {
                    Map<String, Object> fields = new LinkedHashMap<>();
                    first.field.encode(first.getter.apply(value), fields);
                    second.field.encode(second.getter.apply(value), fields);
                    return fields;
                }

                @Override
                @SuppressWarnings("unchecked")
                public O decode(Object input) {
                    Map<String, Object> fields = (Map<String, Object>) input;
                    return factory.apply(first.field.decode(fields), second.field.decode(fields));
                }
            };
        }
    }
}
