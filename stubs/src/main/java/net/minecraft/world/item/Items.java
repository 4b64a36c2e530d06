// Stand-in for Minecraft's item list, cut to the items the mod and its runs use.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class Items {
    public static final Item AIR = plain("air");
    public static final Item COBBLESTONE = plain("cobblestone");
    public static final Item DIRT = plain("dirt");
    public static final Item OAK_PLANKS = plain("oak_planks");
    public static final Item STICK = plain("stick");
    public static final Item COAL = plain("coal");
    public static final Item IRON_INGOT = plain("iron_ingot");
    public static final Item RAW_IRON = plain("raw_iron");
    public static final Item DIAMOND = plain("diamond");
    public static final Item REDSTONE = plain("redstone");
    public static final Item REDSTONE_TORCH = plain("redstone_torch");
    public static final Item BLAZE_POWDER = plain("blaze_powder");
    public static final Item GLASS_BOTTLE = plain("glass_bottle");
    public static final Item POTION = register("potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item HONEY_BOTTLE = register("honey_bottle", new Item(new Item.Properties().stacksTo(16).craftRemainder(GLASS_BOTTLE)));
    public static final Item EXPERIENCE_BOTTLE = plain("experience_bottle");
    public static final Item ENDER_PEARL = register("ender_pearl", new Item(new Item.Properties().stacksTo(16)));
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item WATER_BUCKET = register("water_bucket", new Item(new Item.Properties().stacksTo(1).craftRemainder(BUCKET)));
    public static final Item LAVA_BUCKET = register("lava_bucket", new Item(new Item.Properties().stacksTo(1).craftRemainder(BUCKET)));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(new Item.Properties().stacksTo(1)));
    public static final Item COW_SPAWN_EGG = register("cow_spawn_egg", new SpawnEggItem(EntityType.COW, new Item.Properties()));
    public static final Item BEE_SPAWN_EGG = register("bee_spawn_egg", new SpawnEggItem(EntityType.BEE, new Item.Properties()));

    private static Item plain(String name) {
        return register(name, new Item(new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
    }
}
