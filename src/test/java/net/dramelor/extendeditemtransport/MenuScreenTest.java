/*
 * Drives hopper menus and screens through a client joined to a server level. Each test places a
 * block at one fixed position with use() and opens its menu there. screen() clicks slots at pixel
 * positions and drawn() reads back what was rendered, as coordinates relative to the screen image.
 * The server block entity, the server player's menu and the client's menu and screen are then
 * checked against each other. Menu slot counts follow from the hopper slots plus the 36 player
 * slots: 37 for stone (1 slot), 45 for copper (9) and 46 for golden (10).
 */
package net.dramelor.extendeditemtransport;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.dramelor.extendeditemtransport.block.ModBlocks;
import net.dramelor.extendeditemtransport.block.entity.ModBlockEntities;
import net.dramelor.extendeditemtransport.block.entity.custom.AbstractHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.renderer.GlassHopperBlockEntityRenderer;
import net.dramelor.extendeditemtransport.entity.ModEntities;
import net.dramelor.extendeditemtransport.entity.custom.GoldenHopperMinecartEntity;
import net.dramelor.extendeditemtransport.screen.custom.*;

import org.junit.jupiter.api.Test;

class MenuScreenTest {
    /**
     * Every placement in this class uses this one position, so each use() call replaces the
     * previous block.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    /**
     * These are instance fields, so under JUnit's default per-method lifecycle each test gets a
     * fresh level and a freshly joined player.
     */
    private final ServerLevel level = TestHost.level();
    private final Minecraft client = Minecraft.getInstance();
    /**
     * This is the server-side player. The client's own player is client.player, which has its own
     * menu copy.
     */
    private final Player player = client.join(level);

    /**
     * Places the block, then uses it empty-handed with a hit on the top face at the block centre,
     * which opens its menu. The block entity is returned cast to whatever hopper type the caller
     * asks for.
     */
    private <T extends AbstractHopperBlockEntity> T use(Block block) {
        T hopper = TestHost.place(level, POS, block);
        hopper.getBlockState().useWithoutItem(level, player, new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false));
        return hopper;
    }

    /** The client's open screen, after clicking the given hopper slots (slot i at 8 + 18 i, 20). */
    private AbstractContainerScreen<?> screen(int... clicks) {
        // A container screen must already be open, or this cast fails.
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) client.screen;
        // Each click lands one pixel inside the slot drawn at 8 + 18 i, 20. For example, slot 9 is
        // clicked at x offset 9 + 162 = 171.
        for (int slot : clicks) screen.mouseClicked(screen.getGuiLeft() + 9 + slot * 18, screen.getGuiTop() + 21, 0);
        return screen;
    }

    /** Where the screen drew what, relative to its image. */
    private static List<String> drawn(AbstractContainerScreen<?> screen, String what) {
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        // Keeps the x,y that follows " at " in each matching draw record, then subtracts the
        // screen's origin. A slot drawn at 8,20 relative to the image therefore comes back as
        // "8,20".
        return graphics.drawn.stream().filter(line -> line.contains(what)).map(line -> line.replaceAll(".* at (-?\\d+),(-?\\d+).*", "$1,$2"))
                .map(at -> (Integer.parseInt(at.split(",")[0]) - screen.getGuiLeft()) + "," + (Integer.parseInt(at.split(",")[1]) - screen.getGuiTop())).toList();
    }

    @Test
    void usingAHopperOpensItsMenuAndClicksReachTheServer() {
        Container stone = use(ModBlocks.STONE_HOPPER.get());
        AbstractContainerMenu menu = client.player.containerMenu; // the client's own copy
        // The stone menu has 37 slots: 1 hopper slot and 36 player slots, so hotbar slot 0 is menu
        // slot 1 + 27 = 28.
        assertTrue(menu instanceof StoneHopperMenu && menu.slots.size() == 37 && menu != player.containerMenu);
        player.getInventory().setItem(0, new ItemStack(Items.COBBLESTONE, 64));
        client.gameMode.handleInventoryMouseClick(menu.containerId, 28, 0, ClickType.QUICK_MOVE, client.player); // hotbar slot 0
        // Only 15 of the 64 cobblestone enter the stone hopper, and the client's copy shows the
        // same count.
        assertEquals(15, stone.getItem(0).getCount());
        assertEquals(15, menu.getSlot(0).getItem().getCount());
        screen().mouseClicked(0, 0, 0); // outside the window, with nothing carried
        assertEquals(15, stone.getItem(0).getCount());
        screen(0); // picks the stack up...
        assertTrue(stone.isEmpty() && menu.getCarried().getCount() == 15);
        // This point lies on hotbar slot 0. The 15 carried items join the 49 left there, giving
        // 64.
        screen().mouseClicked(screen().getGuiLeft() + 9, screen().getGuiTop() + 110, 0); // ...and puts it onto hotbar slot 0
        assertEquals(64, player.getInventory().getItem(0).getCount());
        use(ModBlocks.GOLDEN_HOPPER.get());
        // Golden: 10 hopper slots + 36 = 46. Copper: 9 + 36 = 45.
        assertEquals(46, client.player.containerMenu.slots.size());
        use(ModBlocks.COPPER_HOPPER.get());
        assertEquals(45, client.player.containerMenu.slots.size());
    }

    @Test
    void clientEventsRegisterRenderersScreensAndColours() {
        // The cart renderer is created with a null context, and the test checks that it uses the
        // vanilla hopper minecart model layer.
        var cart = (MinecartRenderer<?>) EntityRenderers.PROVIDERS.get(ModEntities.GOLDEN_HOPPER_MINECART.get()).create(null);
        assertEquals(ModelLayers.HOPPER_MINECART, cart.layer);
        assertEquals(ChunkSectionLayer.TRANSLUCENT, ItemBlockRenderTypes.getChunkRenderType(ModBlocks.GLASS_HOPPER.get()));
        assertInstanceOf(GlassHopperBlockEntityRenderer.class, TestHost.GAME.renderers.blockEntityRenderers
                .get(ModBlockEntities.GLASS_HOPPER_BE.get()).create(new BlockEntityRendererProvider.Context(TestHost.GAME.itemRenderer)));
        // The expected tint for tint index 0 of each block, paired by index with the tinted array.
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
            level.tick(); // the player's menu sends the change
            AbstractContainerScreen<?> screen = screen();
            assertTrue(screens[i].isInstance(screen) && screen.getMenu() == client.player.containerMenu);
            // One slot texture must be drawn per container slot.
            assertEquals(hopper.getContainerSize(), drawn(screen, "gui/slot.png").size());
            // The diamond set into slot 0 must be drawn at slot 0's position, 8,20.
            assertEquals(List.of("8,20"), drawn(screen, "minecraft:diamond"));
            assertEquals(List.of(), drawn(screen, "missingno")); // the textures ship with the mod
        }
    }

    @Test
    void clickingAnEmptySlotTogglesItOnTheServerAndDisabledSlotsRefuseItems() {
        AbstractHopperBlockEntity golden = use(ModBlocks.GOLDEN_HOPPER.get());
        // Clicking empty slot 0 disables it. Clicking control slot 9 changes nothing.
        AbstractContainerScreen<?> screen = screen(0, 9); // control slot 9 has no state
        // The disabled overlay is drawn one pixel up and left of slot 0 at 8,20.
        assertEquals(List.of("7,19"), drawn(screen, "disabled_slot"));
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        // The background texture must be the first thing drawn, at the screen origin, 196 by 133
        // pixels.
        assertTrue(graphics.drawn.getFirst().endsWith("hopper.png at " + screen.getGuiLeft() + "," + screen.getGuiTop() + " size 196x133"));
        // The tenth slot sits at 8 + 9 * 18 = 170, drawn one pixel earlier at 169.
        assertTrue(drawn(screen, "gui/slot.png").contains("169,19")); // the tenth slot inside the 196 wide panel
        assertTrue(golden.isSlotDisabled(0) && !golden.isSlotDisabled(9));
        player.getInventory().setItem(0, new ItemStack(Items.COBBLESTONE, 64));
        // Menu slot 37 is hotbar slot 0 in the 46-slot golden menu. Disabled slot 0 is skipped, so
        // all 64 go to slot 1.
        client.gameMode.handleInventoryMouseClick(player.containerMenu.containerId, 37, 0, ClickType.QUICK_MOVE, client.player);
        assertEquals(64, golden.getItem(1).getCount());
        client.gameMode.handleInventoryButtonClick(player.containerMenu.containerId, 1); // slot 1 holds items: no toggle
        // Clicking slot 0 again re-enables it, so no overlay remains.
        assertEquals(List.of(), drawn(screen(0), "disabled_slot"));
        assertFalse(golden.isSlotDisabled(0) || golden.isSlotDisabled(1));
        // The first click picks the 64 up, leaving slot 1 empty. The second puts them back, and
        // the slot stays enabled even though it was empty between the clicks.
        screen(1, 1); // picks the stack up and puts it back into the now empty slot
        assertTrue(golden.getItem(1).getCount() == 64 && player.containerMenu.getCarried().isEmpty() && !golden.isSlotDisabled(1));

        AbstractHopperBlockEntity copper = use(ModBlocks.COPPER_HOPPER.get());
        // Slot 8 is at 8 + 8 * 18 = 152, so its overlay is at 151,19.
        assertEquals(List.of("151,19"), drawn(screen(8), "disabled_slot"));
        assertTrue(copper.isSlotDisabled(8));

        GoldenHopperMinecartEntity cart = ModEntities.GOLDEN_HOPPER_MINECART.get().create(level);
        cart.interact(player);
        // Disables the cart's slot 0 through its screen, after which the cart refuses items there.
        screen(0);
        assertFalse(cart.canPlaceItem(0, new ItemStack(Items.DIRT)));
    }

    @Test
    void shiftClickKeepsTheHopperSlotRules() {
        Container stone = use(ModBlocks.STONE_HOPPER.get());
        player.getInventory().setItem(0, new ItemStack(Items.ENDER_PEARL, 16));
        player.getInventory().setItem(1, new ItemStack(Items.DIAMOND_SWORD));
        // Slot 28 is hotbar slot 0 in the 37-slot stone menu.
        player.containerMenu.quickMoveStack(player, 28);
        assertEquals(3, stone.getItem(0).getCount()); // 15 scaled to a stack size of 16
        // The sword in hotbar slot 1 does not move, and quickMoveStack returns empty for it.
        assertTrue(player.containerMenu.quickMoveStack(player, 29).isEmpty());
        assertTrue(player.getInventory().getItem(1).is(Items.DIAMOND_SWORD));

        // A cart with its nine item slots disabled: the stack passes them (and control slot 9 no longer throws).
        GoldenHopperMinecartEntity cart = ModEntities.GOLDEN_HOPPER_MINECART.get().create(level);
        // Disables all nine item slots before the menu opens.
        for (int i = 0; i < 9; i++) cart.setSlotState(i, false);
        cart.interact(player);
        // Slot 37 is hotbar slot 0 in the cart's 46-slot menu, which still holds the 13 ender
        // pearls left over from the stone hopper.
        player.containerMenu.quickMoveStack(player, 37);
        for (int i = 0; i < 9; i++) assertTrue(cart.getItem(i).isEmpty());
    }
}
