/*
 * Loads the mod, prints the block ids registered under the extendeditemtransport namespace and the
 * contents of the redstone creative tab, then builds a chest, golden hopper and chest column in a
 * new server level and ticks it. Both chests are read back as containers from their block
 * entities. The listings before and after 200 ticks show which items the hopper carried from the
 * upper chest to the lower one.
 */
package example;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;

/**
 * Loads the mod through the stand-in host, then lets a golden hopper move items from a chest above
 * it into a chest below it.
 */
public class Example {
    public static void main(String[] args) {
        ModLoader game = ModLoader.load();
        System.out.println("Blocks registered by the mod:");
        for (var key : BuiltInRegistries.BLOCK.keySet()) {
            // Only keys in the mod's namespace are printed, so the vanilla blocks held in the same
            // registry are skipped.
            if (key.getNamespace().equals("extendeditemtransport")) System.out.println("  " + key);
        }
        System.out.println("Redstone tab: " + game.tabContents.get(CreativeModeTabs.REDSTONE_BLOCKS));

        ServerLevel level = new ServerLevel();
        BlockPos hopperPos = new BlockPos(0, 64, 0);
        Block goldenHopper = BuiltInRegistries.BLOCK.getValue(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("extendeditemtransport", "golden_hopper"));
        // The hopper sits between the two chests; a default hopper state faces down, so the upper
        // chest is its source and the lower chest its push target.
        level.setBlockAndUpdate(hopperPos.above(), Blocks.CHEST.defaultBlockState());
        level.setBlockAndUpdate(hopperPos, goldenHopper.defaultBlockState());
        level.setBlockAndUpdate(hopperPos.below(), Blocks.CHEST.defaultBlockState());
        Container upper = (Container) level.getBlockEntity(hopperPos.above());
        Container lower = (Container) level.getBlockEntity(hopperPos.below());
        upper.setItem(0, new ItemStack(Items.COBBLESTONE, 5));
        // Items go in slots 0 and 10, so the hopper must find a stack past the first slot as well.
        upper.setItem(10, new ItemStack(Items.IRON_INGOT, 3));

        System.out.println("Before: upper chest " + contents(upper) + ", lower chest " + contents(lower));
        level.tick(200);
        System.out.println("After 200 ticks: upper chest " + contents(upper) + ", lower chest " + contents(lower));
    }

    private static List<ItemStack> contents(Container container) {
        // Empty slots are filtered out, so each listing shows only the stacks that hold items.
        return java.util.stream.IntStream.range(0, container.getContainerSize()).mapToObj(container::getItem).filter(s -> !s.isEmpty()).toList();
    }
}
