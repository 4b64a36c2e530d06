/*
 * Tests the diamond hopper and holds the static helpers that the copper hopper tests import. The
 * tests cover feeding a furnace, filling bottles and buckets from water, lava and a full hive
 * above, drawing item entities by distance and obstruction, sending through a teleporter, and
 * pulling from golden-family hoppers. The helpers place a hopper with its FACING and starting
 * stacks, build stacks and item entities, and read slots back as strings or counts.
 */
package net.dramelor.extendeditemtransport;

import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.*;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.dramelor.extendeditemtransport.block.ModBlocks;
import net.dramelor.extendeditemtransport.block.entity.custom.AbstractHopperBlockEntity;

import org.junit.jupiter.api.Test;

class DiamondHopperTest {
    /**
     * POS is the origin and UP the block above it, where the tests put what the hopper draws from.
     */
    static final BlockPos POS = new BlockPos(0, 0, 0), UP = POS.above();
    static final ItemStack E = ItemStack.EMPTY;

    static Container hopper(ServerLevel level, BlockPos pos, Block block, Direction facing, ItemStack... stacks) {
        Container hopper = TestHost.place(level, pos, block.defaultBlockState().setValue(HopperBlock.FACING, facing));
        // Stacks fill slots from 0 in order; passing E leaves a slot empty.
        for (int i = 0; i < stacks.length; i++) hopper.setItem(i, stacks[i]);
        return hopper;
    }

    static Container diamond(ServerLevel level, ItemStack... stacks) {
        return hopper(level, POS, ModBlocks.DIAMOND_HOPPER.get(), Direction.DOWN, stacks);
    }

    static ItemStack st(Item item, int count) {
        return new ItemStack(item, count);
    }

    /** The given stack in slot 0 and one dirt in each other slot. */
    static ItemStack[] fullBut(ItemStack first) {
        // Nine stacks, so a nine-slot hopper filled this way has no empty slot left.
        ItemStack[] stacks = new ItemStack[9];
        Arrays.setAll(stacks, i -> i == 0 ? first : st(DIRT, 1));
        return stacks;
    }

    static ItemEntity item(ServerLevel level, double x, double y) {
        // Every spawned entity holds one dirt and sits at z 0.5, in line with the hopper's centre
        // on that axis.
        ItemEntity item = new ItemEntity(level, x, y, 0.5, st(DIRT, 1));
        level.addFreshEntity(item);
        return item;
    }

    static String at(Container container, int slot) {
        return container.getItem(slot).toString();
    }

    static List<Integer> counts(Container container, int slots) {
        return IntStream.range(0, slots).mapToObj(i -> container.getItem(i).getCount()).toList();
    }

    @Test
    void feedsAFurnaceAndFillsABottleUnderWater() {
        ServerLevel level = TestHost.level();
        Container hopper = hopper(level, POS, ModBlocks.DIAMOND_HOPPER.get(), Direction.EAST,
                st(RAW_IRON, 2), E, st(GLASS_BOTTLE, 1), E, st(COAL, 2));
        Container furnace = TestHost.place(level, POS.relative(Direction.EAST), Blocks.FURNACE);
        TestHost.place(level, UP, Blocks.WATER);
        level.tick();
        // One of each input moved: raw iron into the furnace's slot 0 and coal into its fuel slot
        // 1.
        assertEquals("1 minecraft:raw_iron", at(furnace, 0));
        assertEquals("1 minecraft:coal", at(furnace, 1));
        // The lone bottle in slot 2 became a potion in place, and the water stays.
        assertTrue(hopper.getItem(2).is(POTION) && level.getBlockState(UP).is(Blocks.WATER));
    }

    /** A diamond hopper with the stacks under the block above, after one tick. */
    static AbstractHopperBlockEntity under(BlockState above, ItemStack... stacks) {
        ServerLevel level = TestHost.level();
        Container hopper = diamond(level, stacks);
        TestHost.place(level, UP, above);
        level.tick();
        return (AbstractHopperBlockEntity) hopper;
    }

    @Test
    void bottlesFillUnderWaterAndFullHives() {
        BlockState water = Blocks.WATER.defaultBlockState(), hive5 = Blocks.BEEHIVE.defaultBlockState().setValue(BeehiveBlock.HONEY_LEVEL, 5);
        ServerLevel level = TestHost.level();
        Container hopper = diamond(level, st(GLASS_BOTTLE, 1));
        BeehiveBlockEntity hive = TestHost.place(level, UP, hive5);
        // With honey level 5 and an occupant, one bottle turns to honey and the level drops to 0;
        // exactly one entity is expected afterwards.
        hive.addOccupant();
        level.tick();
        assertTrue(hopper.getItem(0).is(HONEY_BOTTLE));
        assertEquals(0, level.getBlockState(UP).getValue(BeehiveBlock.HONEY_LEVEL));
        assertEquals(1, level.getAllEntities().size());

        hopper = under(water, st(GLASS_BOTTLE, 2));
        // From two bottles, one stays in slot 0 and the filled one goes into slot 1, the next
        // empty slot.
        assertEquals("1 minecraft:glass_bottle", at(hopper, 0));
        assertTrue(hopper.getItem(1).is(POTION));
        // Two bottles and no empty slot: neither the bottles nor the block above change.
        for (BlockState above : List.of(water, hive5)) {
            AbstractHopperBlockEntity full = under(above, fullBut(st(GLASS_BOTTLE, 2)));
            assertEquals("2 minecraft:glass_bottle", at(full, 0));
            assertEquals(above, full.getLevel().getBlockState(UP));
        }
    }

    @Test
    void aFilledBottleSkipsADisabledSlot() {
        ServerLevel level = TestHost.level();
        AbstractHopperBlockEntity hopper = (AbstractHopperBlockEntity) diamond(level, st(GLASS_BOTTLE, 2));
        hopper.setSlotState(1, false);
        TestHost.place(level, UP, Blocks.WATER);
        level.tick();
        assertTrue(hopper.getItem(1).isEmpty() && hopper.getItem(2).is(POTION));
    }

    @Test
    void bucketsTakeWaterAndLava() {
        ServerLevel level = TestHost.level();
        Container hopper = diamond(level, st(BUCKET, 2));
        TestHost.place(level, UP, Blocks.WATER);
        level.tick();
        // One of two buckets is filled: slot 0 keeps one empty bucket, slot 1 takes the water
        // bucket and the water source is gone.
        assertEquals("1 minecraft:bucket", at(hopper, 0));
        assertTrue(hopper.getItem(1).is(WATER_BUCKET) && level.getBlockState(UP).isAir());
        TestHost.place(level, UP, Blocks.LAVA);
        level.tick(8);
        // The last empty bucket takes the lava, and the filled one goes to slot 2, past the water
        // bucket in slot 1.
        assertTrue(hopper.getItem(0).isEmpty() && hopper.getItem(2).is(LAVA_BUCKET) && level.getBlockState(UP).isAir());

        AbstractHopperBlockEntity full = under(Blocks.WATER.defaultBlockState(), fullBut(st(BUCKET, 1)));
        // A single bucket with no empty slot stays an empty bucket, and the water stays in place.
        assertTrue(full.getItem(0).is(BUCKET) && full.getLevel().getBlockState(UP).is(Blocks.WATER));
        // Flowing water is no source: nothing to take.
        AbstractHopperBlockEntity flowing = under(Blocks.WATER.defaultBlockState().setValue(LiquidBlock.LEVEL, 1), st(BUCKET, 1));
        assertTrue(flowing.getItem(0).is(BUCKET) && flowing.getLevel().getBlockState(UP).is(Blocks.WATER));
    }

    /** Whether items 5 and 7 east, and 2 east 1 up, are drawn. */
    static List<Boolean> drawn(int solidsAbove) {
        ServerLevel level = TestHost.level();
        diamond(level);
        for (int i = 1; i <= solidsAbove; i++) TestHost.place(level, POS.above(i), Blocks.STONE);
        List<ItemEntity> items = List.of(item(level, 5.5, 0.5), item(level, 7.5, 0.5), item(level, 2.5, 1.5));
        level.tick();
        // An item counts as drawn when its x velocity turns negative, that is, toward the hopper
        // at x 0.5.
        return items.stream().map(item -> item.getDeltaMovement().x() < 0).toList();
    }

    @Test
    void reachesFurtherThanTheGoldenHopper() {
        ServerLevel level = TestHost.level();
        Container hopper = diamond(level);
        ItemEntity near = item(level, 0.5, 2.5), far = item(level, 0.5, 3.5);
        level.tick();
        // The item at y 2.5 is collected into slot 0, while the one at y 3.5 stays in the world.
        assertFalse(near.isAlive());
        assertTrue(hopper.getItem(0).is(DIRT) && far.isAlive());

        // In open air, the items 5 east and 2 east 1 up are drawn but the one 7 east is not; one
        // stone above leaves only the raised item drawn, and two stones leave none.
        assertEquals(List.of(true, false, true), drawn(0));
        assertEquals(List.of(false, false, true), drawn(1));
        assertEquals(List.of(false, false, false), drawn(2));

        level = TestHost.level();
        TestHost.place(level, POS, ModBlocks.ITEM_TELEPORTER.get());
        // The hopper east of the teleporter faces west, into it, holding two dirt to send.
        hopper(level, POS.relative(Direction.EAST), ModBlocks.DIAMOND_HOPPER.get(), Direction.WEST, st(DIRT, 2));
        Container beyond = TestHost.place(level, POS.relative(Direction.WEST, 17), Blocks.CHEST);
        level.tick(3);
        // After three ticks the chest 17 blocks west has nothing; a chest then placed 16 west gets
        // one dirt on the next tick.
        assertTrue(beyond.isEmpty());
        Container chest = TestHost.place(level, POS.relative(Direction.WEST, 16), Blocks.CHEST);
        level.tick();
        assertEquals("1 minecraft:dirt", at(chest, 0));
    }

    @Test
    void pullsFromGoldenFamilyHoppersByTheirThresholds() {
        // Source counts 1, 2, 3 over destination counts 0, 0, 3.
        Map.of(ModBlocks.GOLDEN_HOPPER.get(), List.of(1, 1, 3), ModBlocks.NETHERRIT_HOPPER.get(), List.of(0, 1, 4),
                ModBlocks.DIAMOND_HOPPER.get(), List.of(1, 1, 4)).forEach((source, after) -> {
            // Each source runs in a fresh level, so the unordered iteration of Map.of does not
            // affect the results.
            ServerLevel level = TestHost.level();
            Container hopper = diamond(level, E, E, st(DIRT, 3));
            hopper(level, UP, source, Direction.EAST, st(DIRT, 1), st(DIRT, 2), st(DIRT, 3));
            level.tick();
            // With the golden source, slots 0 and 1 give but destination slot 2, already at 3,
            // takes nothing; the netherrit one skips its one-item slot 0; the diamond one moves
            // all three, slot 2 going from 3 to 4.
            assertEquals(after, counts(hopper, 3), source.toString());
        });
    }
}
