// Stand-in for Minecraft's TagKey; membership is a rule instead of a data file.
package net.minecraft.tags;

import java.util.function.Predicate;

public record TagKey<T>(String name, Predicate<T> members) {
    public boolean contains(T value) {
        return members.test(value);
    }
}
