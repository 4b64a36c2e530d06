// Stand-in for Minecraft's EnumProperty.
package net.minecraft.world.level.block.state.properties;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private EnumProperty(String name) {
        super(name);
    }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type) {
        // The type argument is ignored in this stub; Minecraft takes its constants as the allowed
        // values.
        return new EnumProperty<>(name);
    }
}
