// Stand-in for Minecraft's HolderLookup; the stand-in needs no lookups.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
