// Stand-in for Minecraft's SpawnEggItem.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, SpawnEggItem> BY_ID = new HashMap<>();
    private final EntityType<?> type;

    public SpawnEggItem(EntityType<?> type, Properties properties) {
        super(properties);
        this.type = type;
        BY_ID.put(type, this);
    }

    public static SpawnEggItem byId(EntityType<?> type) {
        // The eggs register themselves when Items is first loaded; make sure it is.
        Items.AIR.asItem();
        return BY_ID.get(type);
    }

    public EntityType<?> getType() {
        return type;
    }
}
