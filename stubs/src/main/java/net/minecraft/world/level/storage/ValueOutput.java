// Stand-in for Minecraft's ValueOutput, writing saved data into a CompoundTag.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag tag() { return tag; }

    public void putInt(String key, int value) { tag.put(key, value); }
    /**
     * Stores a Boolean object here; Minecraft writes a byte tag.
     */
    public void putBoolean(String key, boolean value) { tag.put(key, value); }
    public void putIntArray(String key, int[] value) { tag.put(key, value.clone()); }
    public void putString(String key, String value) { tag.put(key, value); }
}
