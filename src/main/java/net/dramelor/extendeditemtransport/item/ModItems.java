/*
 * Declares the mod's item register, which ModBlocks also fills with block items, plus a golden
 * hopper minecart item that stacks to one. register must hook ITEMS onto the mod event bus.
 */
package net.dramelor.extendeditemtransport.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.MinecartItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.dramelor.extendeditemtransport.ExtendedItemTransport;
import net.dramelor.extendeditemtransport.entity.ModEntities;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ExtendedItemTransport.MOD_ID);

    /**
     * get() sits inside the factory, so the entity type is read only when the register builds the
     * item, never at class load.
     */
    public static final DeferredItem<Item> GOLDEN_HOPPER_MINECART = ITEMS.registerItem("golden_hopper_minecart",
            properties -> new MinecartItem(ModEntities.GOLDEN_HOPPER_MINECART.get(), properties), new Item.Properties().stacksTo(1));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
