// Stand-in for Mojang's MapCodec; here it only keeps the factory that builds the value.
package com.mojang.serialization;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<?, A> factory;

    public MapCodec(Function<?, A> factory) {
        this.factory = factory;
    }

    public Function<?, A> factory() {
        return factory;
    }
}
