// Stand-in for Minecraft's item list, cut to the items the mod and its runs use.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class Items {
    public static final Item AIR = plain("air");
    /**
     * Cobblestone, dirt and oak planks are plain items here with no block, while in the game they
     * are block items.
     */
    public static final Item COBBLESTONE = plain("cobblestone");
    public static final Item DIRT = plain("dirt");
    public static final Item OAK_PLANKS = plain("oak_planks");
    public static final Item STICK = plain("stick");
    public static final Item COAL = plain("coal");
    public static final Item IRON_INGOT = plain("iron_ingot");
    public static final Item RAW_IRON = plain("raw_iron");
    public static final Item DIAMOND = plain("diamond");
    /**
     * Redstone and the redstone torch are plain items too, while in the game each places a block.
     */
    public static final Item REDSTONE = plain("redstone");
    public static final Item REDSTONE_TORCH = plain("redstone_torch");
    public static final Item BLAZE_POWDER = plain("blaze_powder");
    public static final Item GLASS_BOTTLE = plain("glass_bottle");
    /**
     * Potions, buckets, ender pearls, the experience bottle and the sword are plain Item instances
     * here, while the game gives each its own item class.
     */
    public static final Item POTION = register("potion", Item::new, new Item.Properties().stacksTo(1));
    public static final Item HONEY_BOTTLE = register("honey_bottle", Item::new, new Item.Properties().stacksTo(16).craftRemainder(GLASS_BOTTLE));
    public static final Item EXPERIENCE_BOTTLE = plain("experience_bottle");
    public static final Item ENDER_PEARL = register("ender_pearl", Item::new, new Item.Properties().stacksTo(16));
    public static final Item BUCKET = register("bucket", Item::new, new Item.Properties().stacksTo(16));
    public static final Item WATER_BUCKET = register("water_bucket", Item::new, new Item.Properties().stacksTo(1).craftRemainder(BUCKET));
    public static final Item LAVA_BUCKET = register("lava_bucket", Item::new, new Item.Properties().stacksTo(1).craftRemainder(BUCKET));
    public static final Item DIAMOND_SWORD = register("diamond_sword", Item::new, new Item.Properties().stacksTo(1));
    public static final Item COW_SPAWN_EGG = register("cow_spawn_egg", properties -> new SpawnEggItem(EntityType.COW, properties), new Item.Properties());
    public static final Item BEE_SPAWN_EGG = register("bee_spawn_egg", properties -> new SpawnEggItem(EntityType.BEE, properties), new Item.Properties());

    private static Item plain(String name) {
        return register(name, Item::new, new Item.Properties());
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return BuiltInRegistries.ITEM.register(id, factory.apply(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
