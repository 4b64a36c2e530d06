/*
 * Tests the item teleporter and the golden dropper on a line of blocks along the x axis from the
 * origin, with each case in a fresh level. Hoppers facing east push through a teleporter at x=1
 * into a container further on, with a reach set per hopper kind and the vanilla hopper's wait
 * between transfers. A golden hopper under a teleporter pulls from a chest above. The golden
 * dropper acts on a redstone pulse: it picks target slots by the kind of container in front, sends
 * items through a teleporter, or drops item entities when nothing is there.
 */
package net.dramelor.extendeditemtransport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.dramelor.extendeditemtransport.block.ModBlocks;
import net.dramelor.extendeditemtransport.block.entity.ModBlockEntities;
import net.dramelor.extendeditemtransport.block.entity.custom.GoldenHopperBlockEntity;

import org.junit.jupiter.api.Test;

class TeleporterDropperTest {
    private static final BlockPos ORIGIN = new BlockPos(0, 0, 0);
    static {
        // Calling level() initialises TestHost, whose static GAME field loads the mod; the level
        // itself is thrown away.
        TestHost.level(); // loads the mod, so that the registry entries resolve
    }

    private static BlockPos east(int n) {
        return new BlockPos(n, 0, 0);
    }

    private static int count(Container c) {
        // Sums stack counts over every slot, so the result counts items rather than filled slots.
        return IntStream.range(0, c.getContainerSize()).map(i -> c.getItem(i).getCount()).sum();
    }

    /** A hopper at x=0 holding cobblestone, facing east into a teleporter at x=1. */
    private static ServerLevel hopperIntoTeleporter(Block hopper, int items) {
        ServerLevel level = TestHost.level();
        Container source = TestHost.place(level, ORIGIN, hopper.defaultBlockState().setValue(HopperBlock.FACING, Direction.EAST));
        source.setItem(0, new ItemStack(Items.COBBLESTONE, items));
        TestHost.place(level, east(1), ModBlocks.ITEM_TELEPORTER.get());
        return level;
    }

    /** A golden dropper at x=0 facing east. */
    private static Container dropper(ServerLevel level) {
        return TestHost.place(level, ORIGIN, ModBlocks.GOLDEN_DROPPER.get().defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST));
    }

    @Test
    void hopperSendsThroughTeleporterThenWaits() {
        ServerLevel level = hopperIntoTeleporter(Blocks.HOPPER, 5);
        Container chest = TestHost.place(level, east(3), Blocks.CHEST);
        level.tick();
        assertEquals(1, count(chest));
        // Seven more ticks add nothing and the ninth tick overall moves the second item, so the
        // vanilla hopper waits eight ticks between transfers through the teleporter.
        level.tick(7);
        assertEquals(1, count(chest));
        level.tick();
        assertEquals(2, count(chest));
        // No ticker on the client side.
        BlockState state = ModBlocks.ITEM_TELEPORTER.get().defaultBlockState();
        assertNull(((EntityBlock) state.getBlock()).getTicker(new Level(true) {
        }, state, ModBlockEntities.ITEM_TELEPORTER_BE.get()));
    }

    @Test
    void teleportReachOfEachHopperAndPullFromAbove() {
        // Reach in blocks past the teleporter for each hopper kind; the copper hopper's 0 means it
        // sends nothing through.
        Map<Block, Integer> reach = Map.of(Blocks.HOPPER, 8, ModBlocks.STONE_HOPPER.get(), 4, ModBlocks.GLASS_HOPPER.get(), 4,
                ModBlocks.GOLDEN_HOPPER.get(), 8, ModBlocks.DIAMOND_HOPPER.get(), 16, ModBlocks.NETHERRIT_HOPPER.get(), 32,
                ModBlocks.COPPER_HOPPER.get(), 0);
        reach.forEach((hopper, distance) -> {
            // The teleporter is at x=1: a chest `distance` blocks beyond it is reached, one further is not.
            for (int beyond = Math.max(distance, 2); beyond <= Math.max(distance, 2) + 1; beyond++) {
                ServerLevel level = hopperIntoTeleporter(hopper, 1);
                Container chest = TestHost.place(level, east(1 + beyond), Blocks.CHEST);
                level.tick();
                assertEquals(beyond <= distance ? 1 : 0, count(chest), hopper + " at " + beyond);
            }
        });
        // A golden hopper under the teleporter pulls from a chest 2 to 8 blocks above it.
        for (int above = 8; above <= 9; above++) {
            ServerLevel level = TestHost.level();
            GoldenHopperBlockEntity golden = TestHost.place(level, ORIGIN, ModBlocks.GOLDEN_HOPPER.get());
            TestHost.place(level, ORIGIN.above(), ModBlocks.ITEM_TELEPORTER.get());
            // With the teleporter at y=1, above=8 puts the chest at y=9, eight blocks over it, and
            // one dirt is pulled; above=9 is out of reach.
            Container chest = TestHost.place(level, ORIGIN.above(1 + above), Blocks.CHEST);
            chest.setItem(0, new ItemStack(Items.DIRT, 4));
            level.tick();
            assertEquals(above <= 8 ? 1 : 0, count(golden), "pull from " + above);
        }
    }

    @Test
    void goldenDropperFillsChestAndClicksWhenEmpty() {
        ServerLevel level = TestHost.level();
        Container dropper = dropper(level);
        Container chest = TestHost.place(level, east(1), Blocks.CHEST);
        dropper.setItem(0, new ItemStack(Items.COBBLESTONE));
        dropper.setItem(4, new ItemStack(Items.DIRT));
        // One pulse moves both stacks, and each keeps its slot index in the chest.
        level.pulseRedstone(ORIGIN);
        assertTrue(chest.getItem(0).is(Items.COBBLESTONE) && chest.getItem(4).is(Items.DIRT));
        // No 1001 event yet, since that pulse found items to move.
        assertTrue(dropper.isEmpty() && level.levelEvents.stream().noneMatch(e -> e.type() == 1001));
        level.pulseRedstone(ORIGIN);
        // A second pulse with nothing to move records 1001 as the latest level event.
        assertEquals(1001, level.levelEvents.getLast().type());
    }

    @Test
    void dropperSlotRulesByTarget() {
        // Golden hopper: same slot, and a disabled slot takes nothing.
        ServerLevel level = TestHost.level();
        Container dropper = dropper(level);
        GoldenHopperBlockEntity golden = TestHost.place(level, east(1), ModBlocks.GOLDEN_HOPPER.get());
        // With golden slot 5 disabled, the dirt in dropper slot 3 lands in golden slot 3, while
        // both sticks in slot 5 stay in the dropper.
        golden.setSlotState(5, false);
        dropper.setItem(3, new ItemStack(Items.DIRT, 2));
        dropper.setItem(5, new ItemStack(Items.STICK, 2));
        level.pulseRedstone(ORIGIN);
        assertTrue(golden.getItem(3).is(Items.DIRT));
        assertTrue(golden.getItem(5).isEmpty());
        assertEquals(2, dropper.getItem(5).getCount());

        // Chest: by columns, the next row when the column's first slot is full.
        level = TestHost.level();
        dropper = dropper(level);
        Container chest = TestHost.place(level, east(1), Blocks.CHEST);
        chest.setItem(2, new ItemStack(Items.COBBLESTONE, 64));
        dropper.setItem(2, new ItemStack(Items.COBBLESTONE, 2));
        level.pulseRedstone(ORIGIN);
        // In the 27-slot chest, the column of slot 2 is slots 2, 11 and 20; slot 2 is full, so one
        // cobblestone goes to 11, a row below.
        assertEquals(1, chest.getItem(11).getCount());
        for (int slot : new int[] {11, 20}) chest.setItem(slot, new ItemStack(Items.COBBLESTONE, 64));
        level.pulseRedstone(ORIGIN); // a full column keeps the item in the dropper
        // With 11 and 20 also full, the one cobblestone left stays in the dropper, and the chest
        // holds exactly its three full stacks.
        assertEquals(1, dropper.getItem(2).getCount());
        assertEquals(3 * 64, count(chest));

        // Others (a vanilla hopper): one item from each of the fullest slots.
        level = TestHost.level();
        dropper = dropper(level);
        Container hopper = TestHost.place(level, east(1), Blocks.HOPPER);
        dropper.setItem(0, new ItemStack(Items.DIRT, 3));
        dropper.setItem(1, new ItemStack(Items.COBBLESTONE, 7));
        dropper.setItem(6, new ItemStack(Items.STICK, 7));
        level.pulseRedstone(ORIGIN);
        // The two slots holding 7 are the fullest and give one each; the dirt slot with 3 gives
        // none, so the hopper receives 2.
        assertEquals(3, dropper.getItem(0).getCount());
        assertEquals(6, dropper.getItem(1).getCount());
        assertEquals(6, dropper.getItem(6).getCount());
        assertEquals(2, count(hopper));
    }

    @Test
    void dropperThroughTeleporterOrIntoTheWorld() {
        // Through a teleporter: the first container beyond it, nothing dropped.
        ServerLevel level = TestHost.level();
        Container dropper = dropper(level);
        TestHost.place(level, east(1), ModBlocks.ITEM_TELEPORTER.get());
        Container near = TestHost.place(level, east(4), Blocks.CHEST);
        Container far = TestHost.place(level, east(6), Blocks.CHEST);
        dropper.setItem(0, new ItemStack(Items.DIRT, 2));
        level.pulseRedstone(ORIGIN);
        // Only one of the two dirt moves, into the chest at x=4, the first container past the
        // teleporter; the chest at x=6 gets nothing and no entity is spawned.
        assertEquals(1, count(near));
        assertEquals(0, count(far));
        assertTrue(level.getAllEntities().isEmpty());

        // No container in front: one item from each slot becomes an item entity.
        level = TestHost.level();
        dropper = dropper(level);
        dropper.setItem(0, new ItemStack(Items.DIRT, 2));
        dropper.setItem(7, new ItemStack(Items.STICK, 5));
        level.pulseRedstone(ORIGIN);
        assertEquals(1, dropper.getItem(0).getCount());
        assertEquals(4, dropper.getItem(7).getCount());
        // Each non-empty slot gives exactly one item, dirt going from 2 to 1 and sticks from 5 to
        // 4, and two single-item entities appear.
        assertEquals(2, level.getAllEntities().stream().filter(e -> e instanceof ItemEntity item && item.getItem().getCount() == 1).count());
    }
}
