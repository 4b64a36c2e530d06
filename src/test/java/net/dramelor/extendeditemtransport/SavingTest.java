/*
 * Checks that hopper and teleporter block entities keep their state through a save and reload,
 * that empty or out-of-range tags load as defaults, and the distance arithmetic of OwnVertex.
 * Saving uses saveWithoutMetadata, and reloading uses BlockEntity.loadStatic with the saved
 * entity's position and state. Some checks then tick the level, so loaded state such as a cooldown
 * must drive behaviour and not only read back.
 */
package net.dramelor.extendeditemtransport;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ItemStackWithSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.ValueInput;
import net.dramelor.extendeditemtransport.block.ModBlocks;
import net.dramelor.extendeditemtransport.block.entity.custom.AbstractHopperBlockEntity;
import net.dramelor.extendeditemtransport.util.OwnVertex;

import org.junit.jupiter.api.Test;

class SavingTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    /**
     * JUnit creates a new test instance for each test method by default, so every test starts from
     * its own fresh level.
     */
    private final ServerLevel level = TestHost.level();

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> T reload(BlockEntity saved, CompoundTag tag) {
        return (T) BlockEntity.loadStatic(saved.getBlockPos(), saved.getBlockState(), tag, level.registryAccess());
    }

    private CompoundTag save(BlockEntity blockEntity) {
        return blockEntity.saveWithoutMetadata(level.registryAccess());
    }

    @Test
    void aReloadedHopperKeepsItemsCooldownAndDisabledSlots() {
        AbstractHopperBlockEntity golden = TestHost.place(level, POS, ModBlocks.GOLDEN_HOPPER.get());
        golden.setItem(0, new ItemStack(Items.DIAMOND, 5));
        golden.setSlotState(3, false);
        golden.setCooldown(4);
        AbstractHopperBlockEntity loaded = reload(golden, save(golden));
        level.setBlockEntity(loaded); // as the chunk comes back
        assertTrue(loaded.isSlotDisabled(3));
        // Only the loaded copy is at POS now, so whatever reaches the chest comes from loaded
        // state.
        Container chest = TestHost.place(level, POS.below(), Blocks.CHEST);
        // With the saved cooldown of 4, three ticks leave the chest empty and the fourth moves a
        // diamond down into it.
        level.tick(3);
        assertTrue(chest.isEmpty());
        level.tick();
        assertFalse(chest.isEmpty()); // the saved cooldown has run out

        // Each other hopper kind takes the spot above in turn, replacing the last, and must keep a
        // coal through a reload.
        for (Block block : new Block[] {ModBlocks.STONE_HOPPER.get(), ModBlocks.COPPER_HOPPER.get(), ModBlocks.DIAMOND_HOPPER.get(),
                ModBlocks.NETHERRIT_HOPPER.get(), ModBlocks.GLASS_HOPPER.get()}) {
            AbstractHopperBlockEntity hopper = TestHost.place(level, POS.above(), block);
            hopper.setItem(0, new ItemStack(Items.COAL));
            assertTrue(reload(hopper, save(hopper)) instanceof Container copy && copy.getItem(0).is(Items.COAL));
        }
        // The client update tag carries the Items list too, and its first entry is slot 0 with the
        // original count of 5.
        assertTrue(golden.getUpdateTag(level.registryAccess()).get("Items") instanceof List<?> items
                && items.getFirst() instanceof ItemStackWithSlot slot && slot.stack().getCount() == 5);

        // A slot emptied after an earlier save is empty once the newer save is loaded.
        AbstractHopperBlockEntity copper = TestHost.place(level, POS.above(2), ModBlocks.COPPER_HOPPER.get());
        copper.setItem(0, new ItemStack(Items.COAL));
        copper.setItem(1, new ItemStack(Items.COAL));
        CompoundTag earlier = save(copper);
        copper.removeItem(1, 1);
        AbstractHopperBlockEntity copy = reload(copper, earlier);
        // The copy still holds coal in slot 1 from the earlier tag, so this checks that loading
        // clears slots missing from the newer tag instead of merging with what is there.
        copy.loadWithComponents(new ValueInput(save(copper)));
        assertTrue(copy.getItem(0).is(Items.COAL) && copy.getItem(1).isEmpty());
    }

    @Test
    void missingOrStrayDataLoadsAsDefaults() {
        AbstractHopperBlockEntity copper = TestHost.place(level, POS, ModBlocks.COPPER_HOPPER.get());
        copper.setSlotState(2, false);
        copper.setCooldown(6);
        copper.loadWithComponents(new ValueInput(new CompoundTag()));
        assertFalse(copper.isSlotDisabled(2)); // states reset before reading
        // Without a cooldown in the tag, -1 is saved back rather than the earlier 6.
        assertEquals(-1, save(copper).get("TransferCooldown"));
        CompoundTag tag = new CompoundTag();
        // Only index 1 is inside the nine slots 0 to 8; -1 and 9 are skipped, so the loop below
        // expects slot 1 alone to be disabled.
        tag.put("disabled_slots", new int[] {-1, 1, 9});
        copper.loadWithComponents(new ValueInput(tag));
        for (int i = 0; i < 9; i++) assertEquals(i == 1, copper.isSlotDisabled(i));

        BlockEntity teleporter = TestHost.place(level, POS.above(), ModBlocks.ITEM_TELEPORTER.get());
        // The teleporter follows the same rule: an empty tag saves back a cooldown of -1, while a
        // stored 5 comes back as 5.
        assertEquals(-1, save(reload(teleporter, new CompoundTag())).get("TransferCooldown"));
        tag.put("TransferCooldown", 5);
        assertEquals(5, save(reload(teleporter, tag)).get("TransferCooldown"));
    }

    @Test
    void ownVertexAddsTheEuclideanStep() {
        OwnVertex start = new OwnVertex(POS, 2);
        // Each new vertex adds the straight-line length of its offset to the start's distance of
        // 2: one axis adds 1, a diagonal over two axes adds the square root of 2, and one over
        // three axes adds the square root of 3.
        assertEquals(3, start.createAdjacentVertex(POS.offset(1, 0, 0)).getDist(), 1e-9);
        assertEquals(2 + Math.sqrt(2), start.createAdjacentVertex(POS.offset(1, -1, 0)).getDist(), 1e-9);
        OwnVertex next = start.createAdjacentVertex(POS.offset(-1, 1, -1));
        assertEquals(2 + Math.sqrt(3), next.getDist(), 1e-9);
        // POS is (0, 64, 0), so the offset (-1, 1, -1) lands on (-1, 65, -1); each position in the
        // next line differs from it in exactly one coordinate, which proves that all three are
        // compared.
        assertTrue(next.checksamePos(new BlockPos(-1, 65, -1)));
        assertFalse(next.checksamePos(new BlockPos(0, 65, -1)) || next.checksamePos(POS.offset(-1, 0, -1)) || next.checksamePos(POS.offset(-1, 1, 0)));
        assertTrue(next.isOpen() && !next.isClosed() && !next.getBlocked());
        next.setOpenList(false);
        next.setClosedList(true);
        next.setBlocked(true);
        assertTrue(!next.isOpen() && next.isClosed() && next.getBlocked());
    }
}
