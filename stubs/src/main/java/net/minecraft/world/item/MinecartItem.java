// Stand-in for Minecraft's MinecartItem.
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;

public class MinecartItem extends Item {
    private final EntityType<?> type;

    public MinecartItem(EntityType<?> type, Properties properties) {
        super(properties);
        this.type = type;
    }

    public EntityType<?> getType() {
        return type;
    }
}
