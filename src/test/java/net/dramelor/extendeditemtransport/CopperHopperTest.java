/*
 * Tests the copper hopper: pulling from a chest and through a column of chests, pulling from other
 * hoppers by their kind, pushing into hoppers and along a line of blocks, and crafting a crafter
 * above. Each test builds a fresh level with TestHost and places blocks through
 * DiamondHopperTest's static helpers. It then runs a set number of ticks and checks slots as
 * strings or count lists.
 */
package net.dramelor.extendeditemtransport;

import static net.dramelor.extendeditemtransport.DiamondHopperTest.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;
import net.dramelor.extendeditemtransport.block.ModBlocks;
import net.dramelor.extendeditemtransport.block.entity.custom.*;
import net.dramelor.extendeditemtransport.screen.custom.HopperMenu;

import org.junit.jupiter.api.Test;

class CopperHopperTest {
    /**
     * Places a copper hopper facing the given way and fills its slots from 0 in order, so E leaves
     * a slot empty.
     */
    static Container copper(ServerLevel level, BlockPos pos, Direction facing, ItemStack... stacks) {
        return hopper(level, pos, ModBlocks.COPPER_HOPPER.get(), facing, stacks);
    }

    @Test
    void pullsFromAChestAndPushesIntoAnother() {
        ServerLevel level = TestHost.level();
        Container above = TestHost.place(level, UP, Blocks.CHEST);
        above.setItem(0, st(DIRT, 5));
        CopperHopperBlockEntity hopper = (CopperHopperBlockEntity) copper(level, POS, Direction.DOWN);
        Container below = TestHost.place(level, POS.below(), Blocks.CHEST);
        // After 17 ticks, two of the five dirt sit in the hopper's slot 0 and one has reached the
        // chest below.
        level.tick(17);
        assertEquals("2 minecraft:dirt", at(hopper, 0));
        assertEquals("1 minecraft:dirt", at(below, 0));
        assertTrue(hopper.getBlockState().getAnalogOutputSignal(level, POS) > 0); // a comparator reads it
        // Disabling slot 3 on the block entity shows up in a newly made menu, which reads the
        // state through its ContainerData.
        hopper.setSlotState(3, false);
        HopperMenu menu = (HopperMenu) hopper.createMenu(1, new Player(level).getInventory());
        assertTrue(menu.isSlotDisabled(3) && !menu.isSlotDisabled(2));
    }

    /** The copper hopper and the blocks over it, bottom up, after one tick; each chest held one dirt. */
    static List<Container> column(Block... blocks) {
        ServerLevel level = TestHost.level();
        // Index 0 is the hopper and index i is the block i above it, so list position and height
        // line up.
        List<Container> placed = new ArrayList<>(List.of(copper(level, POS, Direction.DOWN)));
        for (int i = 0; i < blocks.length; i++) {
            placed.add(TestHost.place(level, POS.above(i + 1), blocks[i]));
            if (blocks[i] == Blocks.CHEST) placed.getLast().setItem(0, st(DIRT, 1));
        }
        level.tick();
        return placed;
    }

    @Test
    void pullsThroughAColumnOfLikeContainers() {
        // Ten chests each hold one dirt: each of the hopper's nine slots ends with one dirt, the
        // ninth chest is emptied and the tenth is untouched, so each chest feeds one slot.
        List<Container> chests = column(Collections.nCopies(10, Blocks.CHEST).toArray(Block[]::new));
        assertEquals(Collections.nCopies(9, 1), counts(chests.getFirst(), 9));
        assertTrue(chests.get(9).isEmpty() && !chests.get(10).isEmpty());
        // A furnace third from the bottom ends the column: only the two chests below it give their
        // dirt, and the chest above it keeps its own.
        List<Container> broken = column(Blocks.CHEST, Blocks.CHEST, Blocks.FURNACE, Blocks.CHEST);
        assertEquals(List.of(1, 1, 0, 0), counts(broken.getFirst(), 4));
        assertTrue(!broken.get(4).isEmpty());
    }

    static Container pullFrom(Block source, ItemStack... stacks) {
        ServerLevel level = TestHost.level();
        Container copper = copper(level, POS, Direction.DOWN);
        // The source faces east, away from the copper hopper, so only the copper hopper's pull can
        // move items between them.
        hopper(level, UP, source, Direction.EAST, stacks);
        level.tick();
        return copper;
    }

    @Test
    void pullsFromHoppersByTheirKind() {
        // A vanilla hopper hands over one item in all; a copper one from slot i into slots 0 to i.
        assertEquals(List.of(1, 0), counts(pullFrom(Blocks.HOPPER, st(DIRT, 1), st(DIRT, 1)), 2));
        // Five dirt in copper slot 2 give one dirt each to slots 0, 1 and 2.
        assertEquals(List.of(1, 1, 1, 0), counts(pullFrom(ModBlocks.COPPER_HOPPER.get(), E, E, st(DIRT, 5)), 4));
        // Two dirt in golden slot 3 send one item into copper slot 3 alone.
        assertEquals(List.of(0, 0, 0, 1), counts(pullFrom(ModBlocks.GOLDEN_HOPPER.get(), E, E, E, st(DIRT, 2)), 4));
        // A golden hopper's disabled slot gives nothing.
        ServerLevel level = TestHost.level();
        Container copper = copper(level, POS, Direction.DOWN, st(DIRT, 1));
        AbstractHopperBlockEntity golden = (AbstractHopperBlockEntity) hopper(level, UP, ModBlocks.GOLDEN_HOPPER.get(), Direction.EAST);
        // The slot is disabled while still empty and filled afterwards, as the state changes only
        // on empty slots.
        golden.setSlotState(0, false);
        golden.setItem(0, st(DIRT, 5));
        level.tick();
        assertEquals(List.of(1), counts(copper, 1));
    }

    @Test
    void pushesIntoHoppersAndAlongALine() {
        ServerLevel level = TestHost.level();
        copper(level, POS, Direction.EAST, E, E, st(DIRT, 1));
        Container golden = TestHost.place(level, POS.relative(Direction.EAST), ModBlocks.GOLDEN_HOPPER.get());
        level.tick();
        assertEquals(List.of(0, 0, 1), counts(golden, 3));
        // Into a copper hopper: every source slot feeds destination slot 0 first.
        level = TestHost.level();
        copper(level, POS, Direction.EAST, st(DIRT, 2), st(DIRT, 2));
        Container next = copper(level, POS.relative(Direction.EAST), Direction.DOWN);
        level.tick();
        // Four dirt in two source slots put two into destination slot 0 and none into slot 1.
        assertEquals(List.of(2, 0), counts(next, 2));

        // Chest, chest, dispenser, chest, golden hopper: slot n feeds the (n+1)-th.
        level = TestHost.level();
        Container hopper = copper(level, POS, Direction.EAST, st(DIAMOND_SWORD, 1), st(DIRT, 1), st(DIRT, 1), st(DIRT, 1), st(DIRT, 1));
        List<Container> line = new ArrayList<>();
        for (Block block : List.of(Blocks.CHEST, Blocks.CHEST, Blocks.DISPENSER, Blocks.CHEST, ModBlocks.GOLDEN_HOPPER.get())) {
            line.add(TestHost.place(level, POS.relative(Direction.EAST, line.size() + 1), block));
        }
        // Golden slots 0 to 7 are disabled, so whatever it receives must land in slot 8, which the
        // final check reads.
        for (int i = 0; i < 8; i++) ((AbstractHopperBlockEntity) line.get(4)).setSlotState(i, false);
        level.tick();
        // Only source slot 1 keeps its dirt: the second chest receives nothing, while the sword
        // and the other three dirt leave.
        assertEquals(List.of(0, 1, 0, 0, 0), counts(hopper, 5));
        assertTrue(line.get(0).getItem(0).is(DIAMOND_SWORD));
        assertEquals(List.of(1, 0, 1, 1, 1), line.stream().map(c -> c.getItem(c == line.get(4) ? 8 : 0).getCount()).toList());
    }

    @Test
    void craftsAFullCrafterAbove() {
        ServerLevel level = TestHost.level();
        level.getRecipeManager().addRecipe(new RecipeHolder<>(ResourceKey.create(ResourceKey.createRegistryKey("recipe"),
                ResourceLocation.withDefaultNamespace("mud")), new ShapelessRecipe(st(COBBLESTONE, 10), List.of(WATER_BUCKET, DIRT))));
        CrafterBlockEntity crafter = TestHost.place(level, UP, Blocks.CRAFTER);
        for (int i = 2; i < 9; i++) crafter.setSlotState(i, false);
        crafter.setItem(0, st(WATER_BUCKET, 1));
        crafter.setItem(1, st(DIRT, 2));
        // Sixty cobblestone in slot 0 and one dirt in every other slot leave the hopper room for
        // just four more cobblestone.
        Container hopper = copper(level, POS, Direction.DOWN, fullBut(st(COBBLESTONE, 60)));
        level.tick();
        // Of the ten cobblestone crafted, four top slot 0 up to 64 and the other six are checked
        // below as a dropped entity.
        assertEquals("64 minecraft:cobblestone", at(hopper, 0));
        // The water bucket and one of the two dirt are used up, and six crafting ticks remain.
        assertTrue(crafter.getItem(0).isEmpty() && crafter.getItem(1).getCount() == 1 && crafter.getCraftingTicksRemaining() == 6);
        // The rest of the result and the bucket leave through the crafter's front.
        assertEquals(List.of("6 minecraft:cobblestone", "1 minecraft:bucket"),
                level.getAllEntities().stream().map(entity -> ((ItemEntity) entity).getItem().toString()).toList());
    }
}
