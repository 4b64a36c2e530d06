/*
 * Tests the golden hopper at height 64. The tests cover carrying from a chest above into one
 * below, its item-handler capability, pulling from chests, dispensers, furnaces, crafters and
 * other hoppers, pushing into each kind of destination, redstone disabling, item entities and the
 * comparator signal. Each test makes a fresh level with TestHost, sets up slots through fill and
 * checks full-container counts or item totals.
 */
package net.dramelor.extendeditemtransport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.dramelor.extendeditemtransport.block.ModBlocks;
import net.dramelor.extendeditemtransport.block.entity.custom.GoldenHopperBlockEntity;
import net.dramelor.extendeditemtransport.entity.ModEntities;
import net.dramelor.extendeditemtransport.entity.custom.GoldenHopperMinecartEntity;
import net.dramelor.extendeditemtransport.inventory.AbstractHopperItemHandler;

import org.junit.jupiter.api.Test;

class GoldenHopperTest {
    /**
     * H sits at y 64 and E is the block east of it, where push destinations go.
     */
    private static final BlockPos H = new BlockPos(0, 64, 0), E = H.relative(Direction.EAST);
    private static final Item COBBLE = Items.COBBLESTONE, DIRT = Items.DIRT, DIAMOND = Items.DIAMOND;

    static {
        TestHost.GAME.getClass(); // loads the mod
    }

    private static GoldenHopperBlockEntity golden(ServerLevel level, BlockPos pos, Direction facing) {
        return TestHost.place(level, pos, ModBlocks.GOLDEN_HOPPER.get().defaultBlockState().setValue(HopperBlock.FACING, facing));
    }

    /**
     * Reads the arguments in threes as slot, item and count, so their number must be a multiple of
     * three and their types exact; the container comes back for chaining.
     */
    private static <T extends Container> T fill(T container, Object... slotItemCount) {
        for (int i = 0; i < slotItemCount.length; i += 3) {
            container.setItem((int) slotItemCount[i], new ItemStack((Item) slotItemCount[i + 1], (int) slotItemCount[i + 2]));
        }
        return container;
    }

    /**
     * The array spans every slot, so an expected array also pins the container's size, 10 for the
     * golden hopper with its control slot 9.
     */
    private static int[] counts(Container container) {
        int[] counts = new int[container.getContainerSize()];
        for (int i = 0; i < counts.length; i++) counts[i] = container.getItem(i).getCount();
        return counts;
    }

    /**
     * Sums only the stacks of that item, across every slot, however they are spread.
     */
    private static int total(Container container, Item item) {
        int total = 0;
        for (int i = 0; i < container.getContainerSize(); i++) if (container.getItem(i).is(item)) total += container.getItem(i).getCount();
        return total;
    }

    @Test
    void goldenHopperCarriesAChestAboveIntoAChestBelow() {
        ServerLevel level = TestHost.level();
        Container top = fill(TestHost.place(level, H.above(), Blocks.CHEST), 0, COBBLE, 3);
        golden(level, H, Direction.DOWN);
        Container bottom = TestHost.place(level, H.below(), Blocks.CHEST);
        level.tick(40);
        assertTrue(top.isEmpty());
        assertEquals(3, total(bottom, COBBLE));
    }

    @Test
    void capabilityIsTheHopperItemHandlerWithItsSlotRules() {
        ServerLevel level = TestHost.level();
        GoldenHopperBlockEntity hopper = golden(level, H, Direction.DOWN);
        hopper.setSlotState(2, false);
        IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, H, hopper.getBlockState(), hopper, Direction.UP);
        assertInstanceOf(AbstractHopperItemHandler.class, handler);
        // Slot 9, the control slot, and disabled slot 2 each hand all five back; slot 0 takes all
        // five.
        assertEquals(5, handler.insertItem(9, new ItemStack(COBBLE, 5), false).getCount());
        assertEquals(5, handler.insertItem(2, new ItemStack(COBBLE, 5), false).getCount());
        assertTrue(handler.insertItem(0, new ItemStack(COBBLE, 5), false).isEmpty());
        // Put straight into the container, the redstone sits in slot 9, but the handler will not
        // extract it.
        hopper.setItem(9, new ItemStack(Items.REDSTONE));
        assertTrue(handler.extractItem(9, 1, false).isEmpty());
        assertEquals(2, handler.extractItem(0, 2, false).getCount());
        // Slot 0 ends at 3, five in less two out, and slot 9 keeps its redstone.
        assertArrayEquals(new int[]{3, 0, 0, 0, 0, 0, 0, 0, 0, 1}, counts(hopper));
    }

    @Test
    void chestAboveIsReadByColumnsUnlessTheControlSlotSaysOtherwise() {
        int[] moved = new int[3];
        // An AIR stack is empty, so run 0 has an empty control slot.
        Item[] control = {Items.AIR, Items.REDSTONE, Items.REDSTONE_TORCH};
        for (int c = 0; c < 3; c++) {
            ServerLevel level = TestHost.level();
            // Chest slot 18 holds two cobblestone, slot 10 one dirt and slot 12 one diamond, four
            // items in all.
            Container chest = fill(TestHost.place(level, H.above(), Blocks.CHEST), 18, COBBLE, 2, 10, DIRT, 1, 12, DIAMOND, 1);
            GoldenHopperBlockEntity hopper = fill(golden(level, H, Direction.DOWN), 9, control[c], 1);
            hopper.setSlotState(3, false);
            level.tick();
            // Read by columns, chest slot 18 feeds hopper slot 0 and slot 10 feeds slot 1, while
            // slot 12 maps to the disabled slot 3, so the diamond stays.
            if (c == 0) assertArrayEquals(new int[]{1, 1, 0, 0, 0, 0, 0, 0, 0, 0}, counts(hopper));
            // The items moved are the four at the start less what is left in the three chest
            // slots.
            moved[c] = 4 - chest.getItem(18).getCount() - chest.getItem(10).getCount() - chest.getItem(12).getCount();
            if (c == 2) assertEquals(1, total(hopper, DIRT));
        }
        // redstone stops pulling; suck mode takes one item, the first one the chest offers
        assertArrayEquals(new int[]{2, 0, 1}, moved);
    }

    @Test
    void pullsFromDispenserFurnaceAndOtherContainersAbove() {
        ServerLevel level = TestHost.level();
        fill(TestHost.place(level, H.above(), Blocks.DISPENSER), 2, COBBLE, 3, 5, DIRT, 1);
        GoldenHopperBlockEntity hopper = golden(level, H, Direction.DOWN);
        level.tick();
        // Slot to slot: dispenser slots 2 and 5 each give one item into hopper slots 2 and 5.
        assertArrayEquals(new int[]{0, 0, 1, 0, 0, 1, 0, 0, 0, 0}, counts(hopper));

        // furnace: every emptiest slot takes from the output, then from the fuel slot
        level = TestHost.level();
        Container furnace = fill(TestHost.place(level, H.above(), Blocks.FURNACE), 0, Items.RAW_IRON, 2, 1, Items.BUCKET, 1, 2, Items.IRON_INGOT, 3);
        hopper = golden(level, H, Direction.DOWN);
        level.tick();
        // The raw iron input stays, while the bucket and all three ingots leave.
        assertArrayEquals(new int[]{2, 0, 0}, counts(furnace));
        assertEquals(3, total(hopper, Items.IRON_INGOT));
        assertEquals(1, total(hopper, Items.BUCKET));
        // Four slots holding one item each, three ingots and the bucket, show that each item went
        // into its own slot.
        assertEquals(4, Arrays.stream(counts(hopper)).filter(n -> n == 1).count());

        // any other container: one item into the emptiest slot
        level = TestHost.level();
        fill(TestHost.place(level, H.above(), Blocks.HOPPER.defaultBlockState().setValue(HopperBlock.FACING, Direction.EAST)), 1, DIRT, 1, 3, DIRT, 4);
        hopper = golden(level, H, Direction.DOWN);
        // Slot 4, with one dirt, is the single emptiest slot.
        for (int i = 0; i < 9; i++) hopper.setItem(i, new ItemStack(DIRT, i == 4 ? 1 : 2));
        level.tick();
        // Only slot 4 gained, reaching 2 like the rest; the control slot stays empty.
        assertArrayEquals(new int[]{2, 2, 2, 2, 2, 2, 2, 2, 2, 0}, counts(hopper));
    }

    @Test
    void pullsSlotToSlotFromGoldenAndCopperHoppers() {
        ServerLevel level = TestHost.level();
        GoldenHopperBlockEntity upper = fill(golden(level, H.above(), Direction.EAST), 1, DIAMOND, 2, 3, COBBLE, 5, 6, DIRT, 5);
        GoldenHopperBlockEntity hopper = golden(level, H, Direction.DOWN);
        level.tick();
        // only the fullest slots
        assertArrayEquals(new int[]{0, 0, 0, 1, 0, 0, 1, 0, 0, 0}, counts(hopper));
        assertArrayEquals(new int[]{0, 2, 0, 4, 0, 0, 4, 0, 0, 0}, counts(upper));

        level = TestHost.level();
        fill(TestHost.place(level, H.above(), ModBlocks.COPPER_HOPPER.get().defaultBlockState().setValue(HopperBlock.FACING, Direction.EAST)),
                2, COBBLE, 3, 7, DIRT, 1);
        hopper = golden(level, H, Direction.DOWN);
        level.tick();
        // From a copper hopper both slots give: slot 2's cobblestone and slot 7's lone dirt each
        // send one item to the same slot number.
        assertArrayEquals(new int[]{0, 0, 1, 0, 0, 0, 0, 1, 0, 0}, counts(hopper));

        // a diamond hopper's disabled slot gives nothing, so nothing arrives
        level = TestHost.level();
        GoldenHopperBlockEntity diamond = TestHost.place(level, H.above(), ModBlocks.DIAMOND_HOPPER.get().defaultBlockState().setValue(HopperBlock.FACING, Direction.EAST));
        // The slot is disabled before it is filled, since the state changes only on empty slots.
        diamond.setSlotState(0, false);
        fill(diamond, 0, COBBLE, 64);
        hopper = fill(golden(level, H, Direction.DOWN), 0, COBBLE, 1);
        level.tick();
        // Nothing is lost or added: the 64 and the 1 still make 65.
        assertEquals(65, total(diamond, COBBLE) + total(hopper, COBBLE));
    }

    @Test
    void faceSlotsHandedOutStayInTheirOrder() {
        ServerLevel level = TestHost.level();
        TestHost.place(level, H.above(), Blocks.HOPPER.defaultBlockState());
        int[] held = fill(golden(level, H, Direction.DOWN), 0, DIRT, 5).getSlotsForFace(Direction.UP);
        int[] before = held.clone();
        // Placing and filling a second golden hopper must leave the array held from the first as
        // it was.
        fill(golden(level, E, Direction.DOWN), 3, DIRT, 64);
        assertArrayEquals(before, held);
        assertEquals(0, held[8]); // the fullest slot last
    }

    @Test
    void fullCrafterAboveIsCrafted() {
        ServerLevel level = TestHost.level();
        List<Item> grid = new ArrayList<>(Collections.nCopies(8, COBBLE));
        grid.add(Items.WATER_BUCKET);
        recipe(level, new ItemStack(DIAMOND, 2), grid);
        CrafterBlockEntity crafter = TestHost.place(level, H.above(), Blocks.CRAFTER);
        // Slots 0 to 7 hold two cobblestone each and slot 8 one water bucket, so every grid slot
        // is filled.
        for (int i = 0; i < 9; i++) crafter.setItem(i, new ItemStack(grid.get(i), i < 8 ? 2 : 1));
        // The two dirt let the result and the bucket be counted as extra occupied slots.
        GoldenHopperBlockEntity hopper = fill(golden(level, H, Direction.DOWN), 0, DIRT, 1, 1, DIRT, 1);
        level.tick();
        assertEquals(6, crafter.getCraftingTicksRemaining());
        assertArrayEquals(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 0}, counts(crafter));
        // the result and the bucket left over each go into an empty slot
        assertEquals(2, total(hopper, DIAMOND));
        assertEquals(1, total(hopper, Items.BUCKET));
        // The four occupied slots are the two dirt, the two diamonds together, and the bucket.
        assertEquals(4, Arrays.stream(counts(hopper)).filter(n -> n > 0).count());

        // 8 cobblestone make sticks, but only once the empty ninth slot is disabled
        level = TestHost.level();
        recipe(level, new ItemStack(Items.STICK, 4), grid.subList(0, 8));
        crafter = TestHost.place(level, H.above(), Blocks.CRAFTER);
        for (int i = 0; i < 8; i++) crafter.setItem(i, new ItemStack(COBBLE));
        hopper = golden(level, H, Direction.DOWN);
        // Ten ticks with the empty ninth slot still enabled craft nothing.
        level.tick(10);
        assertEquals(8, total(crafter, COBBLE));
        crafter.setSlotState(8, false);
        level.tick();
        assertEquals(0, total(crafter, COBBLE));
        assertEquals(4, total(hopper, Items.STICK));
    }

    /**
     * Registers a shapeless recipe under the id craft; List.copyOf copies the inputs, so a subList
     * view of grid can be passed.
     */
    private static void recipe(ServerLevel level, ItemStack result, List<Item> inputs) {
        level.getRecipeManager().addRecipe(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE,
                ResourceLocation.withDefaultNamespace("craft")), new ShapelessRecipe(result, List.copyOf(inputs))));
    }

    @Test
    void pushesIntoWhatItFacesByTheDestinationsRules() {
        // source slots: 0 and 4 are the fullest, 7 holds less
        List<Function<ServerLevel, Container>> dests = List.of(
                level -> {
                    GoldenHopperBlockEntity dest = golden(level, E, Direction.DOWN);
                    // Its slot 4 is disabled, so the dirt from source slot 4 has nowhere to go.
                    dest.setSlotState(4, false);
                    return dest;
                },
                level -> TestHost.place(level, E, Blocks.CRAFTER.defaultBlockState()),
                level -> {
                    GoldenHopperMinecartEntity cart = ModEntities.GOLDEN_HOPPER_MINECART.get().create(level);
                    // The cart is centred on block E.
                    cart.setPos(1.5, 64, 0.5);
                    level.addFreshEntity(cart);
                    return cart;
                },
                level -> TestHost.place(level, E, ModBlocks.COPPER_HOPPER.get().defaultBlockState().setValue(HopperBlock.FACING, Direction.EAST)),
                level -> fill(TestHost.place(level, E, Blocks.CHEST.defaultBlockState()), 0, DIRT, 64),
                level -> TestHost.place(level, E, Blocks.DISPENSER.defaultBlockState()),
                level -> TestHost.place(level, E, Blocks.HOPPER.defaultBlockState().setValue(HopperBlock.FACING, Direction.EAST)));
        // Row d holds destination d's full slot counts, whose length also checks its size: 10 for
        // the golden hopper and the cart, 9 for the crafter, copper hopper and dispenser, 27 for
        // the chest, and 5 for the vanilla hopper.
        int[][] expected = {
                {1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                {1, 0, 0, 0, 1, 0, 0, 0, 0},
                {1, 0, 0, 0, 1, 0, 0, 0, 0, 0},
                {1, 0, 0, 0, 1, 0, 0, 1, 0},
                {64, 0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                {1, 0, 0, 0, 1, 0, 0, 0, 0},
                {1, 1, 0, 0, 0}};
        // Only the copper hopper and the chest also take the diamond from slot 7; in the chest,
        // slot 0 full of dirt sends the cobblestone on to slot 9, and the vanilla hopper takes one
        // item into each of its first two slots.
        for (int d = 0; d < dests.size(); d++) {
            ServerLevel level = TestHost.level();
            fill(golden(level, H, Direction.EAST), 0, COBBLE, 3, 4, DIRT, 3, 7, DIAMOND, 1);
            Container dest = dests.get(d).apply(level);
            level.tick();
            assertArrayEquals(expected[d], counts(dest), "destination " + d);
        }
    }

    @Test
    void aPoweredHopperMovesNothingUntilItIsOnAgain() {
        ServerLevel level = TestHost.level();
        Container top = fill(TestHost.place(level, H.above(), Blocks.CHEST), 0, COBBLE, 3);
        BlockState on = fill(golden(level, H, Direction.DOWN), 0, DIRT, 1).getBlockState();
        Container bottom = TestHost.place(level, H.below(), Blocks.CHEST);
        level.setBlockAndUpdate(H, on.setValue(HopperBlock.ENABLED, false)); // as the game's block does while powered
        // Twenty ticks with ENABLED false leave the chest above full and the chest below empty.
        level.tick(20);
        assertTrue(total(top, COBBLE) == 3 && bottom.isEmpty());
        level.setBlockAndUpdate(H, on);
        // Once enabled again, forty ticks carry the three cobblestone and the hopper's own dirt
        // down.
        level.tick(40);
        assertTrue(top.isEmpty() && total(bottom, COBBLE) == 3 && total(bottom, DIRT) == 1);
    }

    @Test
    void disabledSlotsItemEntitiesAndComparator() {
        ServerLevel level = TestHost.level();
        GoldenHopperBlockEntity hopper = golden(level, H, Direction.DOWN);
        // With slots 0 to 7 disabled, only slot 8 and the control slot 9 are left to receive.
        for (int i = 0; i < 8; i++) hopper.setSlotState(i, false);
        ItemEntity item = new ItemEntity(level, 0.5, 65.2, 0.5, new ItemStack(COBBLE, 5));
        level.addFreshEntity(item);
        level.tick();
        // All five cobblestone of the entity land in slot 8, and the entity is gone.
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 5, 0}, counts(hopper));
        assertTrue(level.getAllEntities().isEmpty());

        // comparator: fill ratio over the enabled slots, 64/64 over 6 slots gives 3 (over 10 it would be 2)
        level = TestHost.level();
        hopper = golden(level, H, Direction.DOWN);
        BlockState state = hopper.getBlockState();
        assertEquals(0, state.getAnalogOutputSignal(level, H));
        // Slots 1 to 4 are disabled while still empty, before slot 0 is filled.
        for (int i = 1; i < 5; i++) hopper.setSlotState(i, false);
        hopper.setItem(0, new ItemStack(COBBLE, 64));
        assertEquals(3, state.getAnalogOutputSignal(level, H));
    }
}
