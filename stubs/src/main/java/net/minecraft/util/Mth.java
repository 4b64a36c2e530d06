// Stand-in for Minecraft's math helpers.
package net.minecraft.util;

public final class Mth {
    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    /**
     * Maps a fraction onto min..max in whole steps; any fraction above zero gives at least min + 1.
     */
    public static int lerpDiscrete(float delta, int min, int max) {
        if (delta <= 0) return min;
        return Math.min(max, min + 1 + floor(delta * (max - min - 1)));
    }
}
