// Stand-in for Minecraft's IntegerProperty.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty extends Property<Integer> {
    private IntegerProperty(String name) {
        super(name);
    }

    public static IntegerProperty create(String name, int min, int max) {
        // min and max are ignored in this stub; Minecraft checks that range and keeps it as the
        // allowed values.
        return new IntegerProperty(name);
    }
}
