/*
 * Checks the golden hopper minecart as an entity in a test level: pulling items from a chest
 * above, picking up an item entity beside it, its identity as an item and block, and its item
 * capability. It also checks per-slot disabled states, where a slot that holds items or the
 * control slot 9 stays open. Finally, it checks that saving and loading keep the cooldown, the
 * enabled flag and the disabled slots.
 */
package net.dramelor.extendeditemtransport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.dramelor.extendeditemtransport.block.ModBlocks;
import net.dramelor.extendeditemtransport.entity.ModEntities;
import net.dramelor.extendeditemtransport.entity.custom.GoldenHopperMinecartEntity;
import net.dramelor.extendeditemtransport.item.ModItems;
import net.dramelor.extendeditemtransport.screen.custom.GoldenHopperMenu;

import org.junit.jupiter.api.Test;

class MinecartTest {
    /** A golden hopper minecart in the block at the origin. */
    private static GoldenHopperMinecartEntity cart(ServerLevel level) {
        GoldenHopperMinecartEntity cart = ModEntities.GOLDEN_HOPPER_MINECART.get().create(level);
        // Puts the cart at the centre of the block at the origin.
        cart.setPos(0.5, 0, 0.5);
        level.addFreshEntity(cart);
        return cart;
    }

    private static CompoundTag save(GoldenHopperMinecartEntity cart) {
        CompoundTag tag = new CompoundTag();
        // Writes the cart's data, without its id, into a fresh tag that the tests read and edit.
        cart.saveWithoutId(new ValueOutput(tag));
        return tag;
    }

    @Test
    void cartSucksFromChestAboveThenPicksUpItemBeside() {
        ServerLevel level = TestHost.level();
        GoldenHopperMinecartEntity cart = cart(level);
        Container chest = TestHost.place(level, new BlockPos(0, 1, 0), Blocks.CHEST);
        chest.setItem(2, new ItemStack(Items.COBBLESTONE));
        // The item entity is at x 1.1, in the next block east and 0.6 from the cart's centre line.
        level.addFreshEntity(new ItemEntity(level, 1.1, 0, 0.5, new ItemStack(Items.DIRT, 3)));
        level.tick();
        // The first tick pulls the chest's one item into cart slot 2. The second tick picks up the
        // dirt.
        assertTrue(chest.isEmpty());
        assertTrue(cart.getItem(2).is(Items.COBBLESTONE));
        level.tick();
        assertEquals(3, cart.getItem(0).getCount());
        // The picked-up item entity is gone, so only the cart remains.
        assertEquals(1, level.getAllEntities().size());
        assertEquals(ModBlocks.GOLDEN_HOPPER.get(), cart.getDefaultDisplayBlockState().getBlock());
        assertTrue(cart.getPickResult().is(ModItems.GOLDEN_HOPPER_MINECART.get()));
        assertEquals(ModItems.GOLDEN_HOPPER_MINECART.get(), cart.getDropItem());
        IItemHandler handler = cart.getCapability(Capabilities.ItemHandler.ENTITY, null);
        // The capability wraps the cart itself as its inventory.
        assertTrue(handler instanceof InvWrapper wrapper && wrapper.getInv() == cart);
    }

    @Test
    void slotStatesAndTheClosedControlSlot() {
        ServerLevel level = TestHost.level();
        GoldenHopperMinecartEntity cart = cart(level);
        cart.setItem(1, new ItemStack(Items.DIRT));
        // Runs from -1 through control slot 9, so out-of-range slots and the control slot must not
        // throw.
        for (int slot = -1; slot <= 9; slot++) cart.setSlotState(slot, false);
        ServerPlayer player = new ServerPlayer(level);
        cart.interact(player);
        GoldenHopperMenu menu = (GoldenHopperMenu) player.containerMenu;
        // Slot 1 already holds dirt, so disabling it has no effect.
        assertFalse(menu.isSlotDisabled(1)); // holds items
        assertTrue(menu.isSlotDisabled(0) && menu.isSlotDisabled(8));

        // Disabled slots take nothing: the item entity beside joins slot 1, the capability refuses slot 4.
        level.addFreshEntity(new ItemEntity(level, 1.1, 0, 0.5, new ItemStack(Items.DIRT, 2)));
        level.tick();
        // The 2 dirt picked up join the 1 already in slot 1, giving 3.
        assertEquals(3, cart.getItem(1).getCount());
        IItemHandler handler = cart.getCapability(Capabilities.ItemHandler.ENTITY, null);
        // Insertion into disabled slot 4 returns the full stack of 2 unused.
        assertEquals(2, handler.insertItem(4, new ItemStack(Items.DIRT, 2), false).getCount());

        // Shift-clicking redstone finds only control slot 9 open.
        player.getInventory().setItem(0, new ItemStack(Items.REDSTONE, 64));
        menu.quickMoveStack(player, 37);
        // All 64 redstone go to slot 9, even though setSlotState was called on it.
        assertEquals(64, cart.getItem(9).getCount());
        for (int slot = 2; slot < 9; slot++) assertTrue(cart.getItem(slot).isEmpty());

        // A hopper below takes nothing from slot 9.
        Container hopper = TestHost.place(level, new BlockPos(0, -1, 0), Blocks.HOPPER);
        // Empties slot 1 so that slot 9 is the only slot with items.
        cart.removeItem(1, 3);
        // Nine ticks give the hopper below repeated chances to pull, yet slot 9 keeps all 64.
        level.tick(9);
        assertTrue(hopper.isEmpty());
        assertEquals(64, cart.getItem(9).getCount());
    }

    @Test
    void saveKeepsCooldownEnabledFlagAndEmptyDisabledSlots() {
        ServerLevel level = TestHost.level();
        GoldenHopperMinecartEntity cart = cart(level);
        cart.setSlotState(3, false);
        cart.setSlotState(5, false);
        cart.setItem(5, new ItemStack(Items.DIRT)); // a disabled slot that now holds items
        cart.setCooldown(5);
        CompoundTag tag = save(cart);
        // Sets the enabled flag to false in the saved tag, so the load must read it back.
        tag.put("Enabled", false);

        GoldenHopperMinecartEntity loaded = cart(level);
        // This slot is not in the saved tag, and the load clears its state.
        loaded.setSlotState(7, false); // reset by the load
        loaded.load(new ValueInput(tag));
        assertTrue(loaded.isOnCooldown());
        // Slot 5 was disabled while holding items, and the dirt survives the round trip.
        assertTrue(loaded.getItem(5).is(Items.DIRT));
        CompoundTag again = save(loaded);
        assertEquals(5, again.get("TransferCooldown"));
        assertEquals(false, again.get("Enabled"));
        // Only slot 3 is saved as disabled. Slot 5 holds items, and slot 7 was cleared by the
        // load.
        assertArrayEquals(new int[]{3}, (int[]) again.get("disabled_slots"));
    }
}
