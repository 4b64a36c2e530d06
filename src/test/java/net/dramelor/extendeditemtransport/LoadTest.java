/*
 * Checks that loading the mod through the test host registers exactly the expected content and
 * fills the creative tabs. Registry contents are compared as sets of paths under the mod's
 * namespace, so a missing or extra entry fails. Tab contents are compared as ordered lists, so
 * their order counts too.
 */
package net.dramelor.extendeditemtransport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MinecartItem;
import net.neoforged.fml.ModLoader;
import net.dramelor.extendeditemtransport.block.ModBlocks;
import net.dramelor.extendeditemtransport.entity.ModEntities;
import net.dramelor.extendeditemtransport.item.ModItems;
import net.dramelor.extendeditemtransport.util.ModColorHandler;

import org.junit.jupiter.api.Test;

class LoadTest {
    /**
     * The eight block paths. Each must also be the path of a block item for that same block.
     */
    private static final String[] BLOCKS = {"stone_hopper", "copper_hopper", "golden_hopper", "diamond_hopper",
            "netherrit_hopper", "glass_hopper", "golden_dropper", "item_teleporter"};

    /**
     * Keeps only keys in the mod's namespace and returns their paths, so entries from other
     * namespaces never affect the set comparisons below.
     */
    private static Set<String> modPaths(Registry<?> registry) {
        return registry.keySet().stream().filter(key -> key.getNamespace().equals(ExtendedItemTransport.MOD_ID))
                .map(key -> key.getPath()).collect(Collectors.toSet());
    }

    @Test
    void loadingRegistersEverythingAndFillsTheTabs() {
        ModLoader game = TestHost.GAME;
        // Set equality means the mod must register no blocks beyond these eight.
        assertEquals(Set.of(BLOCKS), modPaths(BuiltInRegistries.BLOCK));
        for (String name : BLOCKS) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(ExtendedItemTransport.MOD_ID, name);
            Item item = BuiltInRegistries.ITEM.getValue(id);
            // The item under the same id must be a BlockItem whose block is the very instance
            // registered under that id, not merely an equal one. The block name is the failure
            // message.
            assertTrue(item instanceof BlockItem blockItem && blockItem.getBlock() == BuiltInRegistries.BLOCK.getValue(id), name);
        }
        // The minecart item must place the mod's own cart entity type.
        assertTrue(ModItems.GOLDEN_HOPPER_MINECART.get() instanceof MinecartItem cart && cart.getType() == ModEntities.GOLDEN_HOPPER_MINECART.get());
        assertEquals(Set.of("glass_hopper_be", "stone_hopper_be", "copper_hopper_be", "golden_hopper_be", "diamond_hopper_be",
                "netherrit_hopper_be", "item_teleporter_be", "golden_dropper_be"), modPaths(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(Set.of("stone_hopper_menu", "golden_hopper_menu", "copper_hopper_menu"), modPaths(BuiltInRegistries.MENU));
        assertEquals(Set.of("golden_hopper_minecart"), modPaths(BuiltInRegistries.ENTITY_TYPE));

        // List equality checks order, so the seven block items must come in this order with the
        // cart item last. The teleporter must not appear here.
        List<Item> redstone = game.tabContents.get(CreativeModeTabs.REDSTONE_BLOCKS).stream().map(ItemStack::getItem).toList();
        assertEquals(List.of(ModBlocks.STONE_HOPPER.asItem(), ModBlocks.COPPER_HOPPER.asItem(), ModBlocks.GOLDEN_HOPPER.asItem(),
                ModBlocks.DIAMOND_HOPPER.asItem(), ModBlocks.NETHERRIT_HOPPER.asItem(), ModBlocks.GLASS_HOPPER.asItem(),
                ModBlocks.GOLDEN_DROPPER.asItem(), ModItems.GOLDEN_HOPPER_MINECART.get()), redstone);
        // The search tab's recorded contents must be exactly the teleporter item.
        List<Item> search = game.tabContents.get(CreativeModeTabs.SEARCH).stream().map(ItemStack::getItem).toList();
        assertEquals(List.of(ModBlocks.ITEM_TELEPORTER.asItem()), search);
        // ModColorHandler is found by the host's scan, as the game finds it.
        assertTrue(game.subscribers.contains(ModColorHandler.class));
    }
}
