package net.dramelor.extendeditemtransport;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.dramelor.extendeditemtransport.block.ModBlocks;
import net.dramelor.extendeditemtransport.block.entity.ModBlockEntities;
import net.dramelor.extendeditemtransport.block.entity.custom.AbstractHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.renderer.GlassHopperBlockEntityRenderer;
import net.dramelor.extendeditemtransport.entity.ModEntities;
import net.dramelor.extendeditemtransport.entity.custom.GoldenHopperMinecartEntity;
import net.dramelor.extendeditemtransport.screen.custom.*;

import org.junit.jupiter.api.Test;

class MenuScreenTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private final ServerLevel level = TestHost.level();
    private final Player player = new ServerPlayer(level);

    private <T extends AbstractHopperBlockEntity> T use(Block block) {
        T hopper = TestHost.place(level, POS, block);
        block.useWithoutItem(hopper.getBlockState(), level, POS, player);
        return hopper;
    }

    /** Opens the registered screen (slot i at 8 + 18 i, 20) and clicks the given hopper slots. */
    private AbstractContainerScreen<?> screen(int... clicks) {
        AbstractContainerScreen<?> screen = TestHost.GAME.screens.open(player.containerMenu, player.getInventory(), Component.literal("t"));
        screen.init(176, 133);
        for (int slot : clicks) screen.mouseClicked(9 + slot * 18, 21, 0);
        return screen;
    }

    private static List<String> drawn(AbstractContainerScreen<?> screen, String what) {
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        return graphics.drawn.stream().filter(line -> line.contains(what)).map(line -> line.replaceAll(".* at (\\S+).*", "$1")).toList();
    }

    @Test
    void usingAHopperOpensItsMenuAndShiftClickMovesStacks() {
        Container stone = use(ModBlocks.STONE_HOPPER.get());
        assertTrue(player.containerMenu instanceof StoneHopperMenu && player.containerMenu.slots.size() == 37);
        player.getInventory().setItem(0, new ItemStack(Items.COBBLESTONE, 64));
        player.containerMenu.quickMoveStack(player, 28); // hotbar slot 0
        assertEquals(15, stone.getItem(0).getCount());
        player.containerMenu.quickMoveStack(player, 0);
        assertTrue(stone.isEmpty());
        assertEquals(64, player.getInventory().getItem(0).getCount());
        use(ModBlocks.GOLDEN_HOPPER.get());
        assertEquals(46, player.containerMenu.slots.size());
        use(ModBlocks.COPPER_HOPPER.get());
        assertEquals(45, player.containerMenu.slots.size());
    }

    @Test
    void clientEventsRegisterRenderersScreensAndColours() {
        var cart = (MinecartRenderer<?>) EntityRenderers.PROVIDERS.get(ModEntities.GOLDEN_HOPPER_MINECART.get()).create(null);
        assertEquals(ModelLayers.HOPPER_MINECART, cart.layer);
        assertEquals(ChunkSectionLayer.TRANSLUCENT, ItemBlockRenderTypes.getChunkRenderType(ModBlocks.GLASS_HOPPER.get()));
        assertInstanceOf(GlassHopperBlockEntityRenderer.class, TestHost.GAME.renderers.blockEntityRenderers
                .get(ModBlockEntities.GLASS_HOPPER_BE.get()).create(new BlockEntityRendererProvider.Context(TestHost.GAME.itemRenderer)));
        int[] colours = {0xEBC02B, 0x2DF5DC, 0xA688A8};
        Block[] tinted = {ModBlocks.GOLDEN_HOPPER.get(), ModBlocks.DIAMOND_HOPPER.get(), ModBlocks.NETHERRIT_HOPPER.get()};
        for (int i = 0; i < 3; i++) {
            assertEquals(colours[i], TestHost.GAME.blockColors.getColor(tinted[i].defaultBlockState(), level, POS, 0));
        }
        Block[] hoppers = {ModBlocks.STONE_HOPPER.get(), ModBlocks.GOLDEN_HOPPER.get(), ModBlocks.COPPER_HOPPER.get()};
        Class<?>[] screens = {StoneHopperScreen.class, GoldenHopperScreen.class, CopperHopperScreen.class};
        for (int i = 0; i < 3; i++) {
            Container hopper = use(hoppers[i]);
            hopper.setItem(0, new ItemStack(Items.DIAMOND));
            AbstractContainerScreen<?> screen = screen();
            assertTrue(screens[i].isInstance(screen) && screen.getMenu() == player.containerMenu);
            assertEquals(hopper.getContainerSize(), drawn(screen, "gui/slot.png").size());
            assertEquals(List.of("8,20"), drawn(screen, "minecraft:diamond"));
        }
    }

    @Test
    void clickingAnEmptySlotTogglesItAndDisabledSlotsRefuseItems() {
        AbstractHopperBlockEntity golden = use(ModBlocks.GOLDEN_HOPPER.get());
        AbstractContainerScreen<?> screen = screen(0, 9); // control slot 9 has no state
        assertEquals(List.of("7,19"), drawn(screen, "disabled_slot"));
        assertFalse(golden.canPlaceItem(0, new ItemStack(Items.DIRT)));
        player.getInventory().setItem(0, new ItemStack(Items.COBBLESTONE, 64));
        player.containerMenu.quickMoveStack(player, 37);
        assertEquals(64, golden.getItem(1).getCount());
        assertEquals(List.of(), drawn(screen(1, 0), "disabled_slot")); // slot 1 holds items: no toggle
        assertTrue(golden.canPlaceItem(0, new ItemStack(Items.DIRT)));

        AbstractHopperBlockEntity copper = use(ModBlocks.COPPER_HOPPER.get());
        assertEquals(List.of("151,19"), drawn(screen(8), "disabled_slot"));
        assertTrue(copper.isSlotDisabled(8));

        GoldenHopperMinecartEntity cart = ModEntities.GOLDEN_HOPPER_MINECART.get().create(level);
        cart.interact(player);
        screen(0);
        assertFalse(cart.canPlaceItem(0, new ItemStack(Items.DIRT)));
    }

    @Test
    void shiftClickKeepsTheHopperSlotRules() {
        Container stone = use(ModBlocks.STONE_HOPPER.get());
        player.getInventory().setItem(0, new ItemStack(Items.ENDER_PEARL, 16));
        player.getInventory().setItem(1, new ItemStack(Items.DIAMOND_SWORD));
        player.containerMenu.quickMoveStack(player, 28);
        assertEquals(3, stone.getItem(0).getCount()); // 15 scaled to a stack size of 16
        assertTrue(player.containerMenu.quickMoveStack(player, 29).isEmpty());
        assertTrue(player.getInventory().getItem(1).is(Items.DIAMOND_SWORD));

        // A cart with its nine item slots disabled: the stack passes them (and control slot 9 no longer throws).
        GoldenHopperMinecartEntity cart = ModEntities.GOLDEN_HOPPER_MINECART.get().create(level);
        for (int i = 0; i < 9; i++) cart.setSlotState(i, false);
        cart.interact(player);
        player.containerMenu.quickMoveStack(player, 37);
        for (int i = 0; i < 9; i++) assertTrue(cart.getItem(i).isEmpty());
    }
}
