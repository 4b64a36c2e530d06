// Stand-in for Minecraft's ValueInput, reading saved data from a CompoundTag.
package net.minecraft.world.level.storage;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag tag() { return tag; }

    public int getIntOr(String key, int fallback) {
        // Only a stored Integer counts here; Minecraft reads any numeric tag as an int.
        return tag.get(key) instanceof Integer i ? i : fallback;
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return tag.get(key) instanceof Boolean b ? b : fallback;
    }

    public Optional<int[]> getIntArray(String key) {
        return tag.get(key) instanceof int[] a ? Optional.of(a.clone()) : Optional.empty();
    }
}
