// Stand-in for NeoForge's EntityCapability: answers from the providers registered per entity type.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityCapability<T, C> {
    final Map<EntityType<?>, ICapabilityProvider<Entity, C, T>> providers = new HashMap<>();

    public T getCapability(Entity entity, C context) {
        ICapabilityProvider<Entity, C, T> provider = providers.get(entity.getType());
        return provider == null ? null : provider.getCapability(entity, context);
    }
}
