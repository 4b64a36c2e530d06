/*
 * Declares a deferred registry of entity types under the "extendeditemtransport" namespace and
 * adds the golden hopper minecart to it. register must be given the mod event bus so the entry is
 * created when the registry event fires.
 */
package net.dramelor.extendeditemtransport.entity;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.dramelor.extendeditemtransport.entity.custom.GoldenHopperMinecartEntity;

public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "extendeditemtransport");

    /**
     * The builder lambda runs lazily, so get() on this supplier only works after registration. The
     * cart is 0.98 wide and 0.7 tall, and its resource key repeats the registered name.
     */
    public static final Supplier<EntityType<GoldenHopperMinecartEntity>> GOLDEN_HOPPER_MINECART =
            ENTITY_TYPES.register("golden_hopper_minecart",
                    () -> EntityType.Builder.of(GoldenHopperMinecartEntity::new, MobCategory.MISC)
                            .sized(0.98f,0.7f)
                            .clientTrackingRange(8)
                            .build(ResourceKey.create(Registries.ENTITY_TYPE,
                                    ResourceLocation.fromNamespaceAndPath("extendeditemtransport", "golden_hopper_minecart"))));


    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }

}
