// Stand-in for Minecraft's text Component; holds the key or text as given.
package net.minecraft.network.chat;

public record Component(String getString) {
    public static Component translatable(String key) {
        return new Component(key);
    }

    public static Component literal(String text) {
        return new Component(text);
    }
}
