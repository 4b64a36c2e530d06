/*
 * Tests the stone and glass hoppers in fresh levels ticked by hand, with item entities dropped on
 * top as the source. A stone hopper picks items up to a per-item limit and pushes one at a time. A
 * glass hopper holds one item, announces it to clients with a block-entity data packet, and is
 * drawn by its renderer. A stone hopper is fed only by a glass hopper above, and it pushes into
 * the emptiest enabled slot of a golden hopper.
 */
package net.dramelor.extendeditemtransport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ItemStackWithSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.dramelor.extendeditemtransport.block.ModBlocks;
import net.dramelor.extendeditemtransport.block.entity.ModBlockEntities;
import net.dramelor.extendeditemtransport.block.entity.custom.GlassHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.GoldenHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.StoneHopperBlockEntity;

import org.junit.jupiter.api.Test;

class StoneGlassHopperTest {
    /**
     * The three positions stack on the y axis, so a hopper at MID facing down feeds LOW and one at
     * TOP feeds MID.
     */
    private static final BlockPos TOP = new BlockPos(0, 2, 0), MID = new BlockPos(0, 1, 0), LOW = new BlockPos(0, 0, 0);

    private static ItemEntity drop(ServerLevel level, BlockPos over, Item item, int count) {
        // The entity is centred on the block one level above its base, on top of the block at
        // over, where the hopper placed there picks it up.
        ItemEntity entity = new ItemEntity(level, 0.5, over.getY() + 1, 0.5, new ItemStack(item, count));
        level.addFreshEntity(entity);
        return entity;
    }

    private static <T extends BlockEntity> T hopper(ServerLevel level, BlockPos pos, boolean glass, Direction facing) {
        // The glass flag picks the block and facing is set on HopperBlock.FACING; the result is
        // cast to whatever block entity type the caller assigns.
        return TestHost.place(level, pos, (glass ? ModBlocks.GLASS_HOPPER : ModBlocks.STONE_HOPPER).get().defaultBlockState()
                .setValue(HopperBlock.FACING, facing));
    }

    @Test
    void stoneHopperPicksUpItemsAndPushesOneAtATime() {
        ServerLevel level = TestHost.level();
        StoneHopperBlockEntity stone = hopper(level, MID, false, Direction.DOWN);
        Container chest = TestHost.place(level, LOW, Blocks.CHEST);
        chest.setItem(0, new ItemStack(Items.DIRT));
        ItemEntity entity = drop(level, MID, Items.COBBLESTONE, 20);
        level.tick();
        // One tick takes 15 of the 20 cobblestone, the slot limit for a 64-stack item, leaving 5
        // on the entity.
        assertEquals(15, stone.getItem(0).getCount());
        assertEquals(5, entity.getItem().getCount());
        // Eight more ticks give one push and one pickup, so the hopper is back at 15 while the
        // entity drops from 5 to 4.
        level.tick(8);
        // One item went into the first chest slot that takes it, and one more was picked up.
        assertEquals(1, chest.getItem(1).getCount());
        assertEquals(15, stone.getItem(0).getCount());
        assertEquals(4, entity.getItem().getCount());
    }

    @Test
    void glassHopperHoldsOneItemSendsItToClientsAndIsDrawn() {
        ServerLevel level = TestHost.level();
        GlassHopperBlockEntity glass = hopper(level, MID, true, Direction.DOWN);
        Container chest = TestHost.place(level, LOW, Blocks.CHEST);
        // The idle ticks come first, so a packet found later can only stem from the pickup.
        level.tick(3);
        assertTrue(level.sentPackets.isEmpty()); // idle and empty: no update to send
        ItemEntity entity = drop(level, MID, Items.DIAMOND, 3);
        ItemRenderer items = TestHost.GAME.itemRenderer;
        @SuppressWarnings("unchecked")
        BlockEntityRenderer<GlassHopperBlockEntity> renderer = ((BlockEntityRendererProvider<GlassHopperBlockEntity>) TestHost.GAME
                .renderers.blockEntityRenderers.get(ModBlockEntities.GLASS_HOPPER_BE.get())).create(new BlockEntityRendererProvider.Context(items));
        int before = items.drawn.size();
        renderer.render(glass, 0, new PoseStack(), new MultiBufferSource() { }, 0, 0, Vec3.ZERO);
        // An empty glass hopper draws nothing.
        assertEquals(before, items.drawn.size());

        level.tick(2);
        // Two ticks take exactly one of the three diamonds.
        assertEquals(1, glass.getItem().getCount());
        assertEquals(2, entity.getItem().getCount());
        assertTrue(level.sentPackets.stream().anyMatch(packet -> packet instanceof ClientboundBlockEntityDataPacket data
                && data.pos().equals(MID) && data.tag().get("Items") instanceof List<?> saved && saved.getFirst() instanceof ItemStackWithSlot slot && slot.stack().is(Items.DIAMOND)));
        renderer.render(glass, 0, new PoseStack(), new MultiBufferSource() { }, 0, 0, Vec3.ZERO);
        // Once the hopper holds the diamond, one render adds one drawn stack, and that stack is
        // the diamond.
        assertEquals(before + 1, items.drawn.size());
        assertTrue(items.drawn.getLast().stack().is(Items.DIAMOND));
        // Eight more ticks push the diamond into chest slot 0 while another is picked up, so the
        // glass hopper still holds one.
        level.tick(8);
        assertEquals(1, chest.getItem(0).getCount());
        assertEquals(1, glass.getItem().getCount());
    }

    @Test
    void slotLimitScalesWithTheItemsStackSize() {
        // From item entities: 15 of a 64-stack item, 3 of a 16-stack item, no unstackable item.
        Item[] items = {Items.COBBLESTONE, Items.ENDER_PEARL, Items.DIAMOND_SWORD};
        for (int i = 0; i < 3; i++) {
            ServerLevel level = TestHost.level();
            // Facing east into empty space, the hopper has nowhere to push, so after 20 ticks its
            // count is the slot limit.
            StoneHopperBlockEntity stone = hopper(level, MID, false, Direction.EAST);
            drop(level, MID, items[i], new int[]{64, 16, 1}[i]);
            level.tick(20);
            assertEquals(new int[]{15, 3, 0}[i], stone.getItem(0).getCount(), items[i].toString());
        }
        // The same limit for what a glass hopper above hands down, one item at a time.
        ServerLevel level = TestHost.level();
        // The glass hopper at TOP hands ender pearls down to the stone hopper at MID, which stops
        // at 3; the glass hopper keeps its own pearl.
        GlassHopperBlockEntity glass = hopper(level, TOP, true, Direction.DOWN);
        StoneHopperBlockEntity stone = hopper(level, MID, false, Direction.EAST);
        drop(level, TOP, Items.ENDER_PEARL, 16);
        level.tick(40);
        assertEquals(3, stone.getItem(0).getCount());
        assertEquals(1, glass.getItem().getCount());
    }

    @Test
    void onlyAGlassHopperAboveFeedsIt() {
        ServerLevel level = TestHost.level();
        Container chest = TestHost.place(level, TOP, Blocks.CHEST);
        chest.setItem(0, new ItemStack(Items.COBBLESTONE, 10));
        StoneHopperBlockEntity stone = hopper(level, MID, false, Direction.EAST);
        // Twenty ticks with a stocked chest above leave the stone hopper empty, since a chest is
        // not a source.
        level.tick(20);
        assertTrue(stone.isEmpty());
    }

    @Test
    void pushesOneItemIntoTheEmptiestAllowedGoldenSlot() {
        ServerLevel level = TestHost.level();
        StoneHopperBlockEntity stone = hopper(level, MID, false, Direction.EAST);
        stone.setItem(0, new ItemStack(Items.COBBLESTONE, 15));
        GoldenHopperBlockEntity golden = TestHost.place(level, MID.relative(Direction.EAST), ModBlocks.GOLDEN_HOPPER.get());
        golden.setItem(2, new ItemStack(Items.COBBLESTONE));
        // Only slots 2 and 6 are enabled; slot 2 already holds one cobblestone, so the empty slot
        // 6 is the emptiest and gets the item.
        for (int i = 0; i < 9; i++) golden.setSlotState(i, i == 2 || i == 6);
        level.tick();
        assertEquals(14, stone.getItem(0).getCount());
        // Index 9 lies past the nine slots and must read as empty.
        for (int i = 0; i < 10; i++) assertEquals(i == 2 || i == 6 ? 1 : 0, golden.getItem(i).getCount(), "slot " + i);
    }
}
