// Stand-in for NeoForge's DeferredHolder: a registry entry that exists once its registry is filled.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    void bind(T value) {
        this.value = value;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public T get() {
        // NeoForge throws NullPointerException here instead.
        if (value == null) throw new IllegalStateException("Registry entry not present yet: " + id);
        return value;
    }
}
