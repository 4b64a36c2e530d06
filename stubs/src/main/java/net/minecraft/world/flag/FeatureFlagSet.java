// Stand-in for Minecraft's FeatureFlagSet: the experimental features a content entry needs; the stand-in has none.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    FeatureFlagSet() {
    }
}
