/*
 * Mod entry point that wires every registry and event hook the mod needs. The constructor attaches
 * the deferred registers for blocks, items, block-entity types, menus and entity types to the mod
 * bus, and adds creative-tab and common-setup listeners. The two nested classes are found through
 * their annotations. One exposes item-handler capabilities for the golden hopper block entity and
 * the golden hopper minecart. The client-only one registers the minecart renderer, the glass
 * hopper's translucent layer and block-entity renderer, and the hopper screens.
 */
package net.dramelor.extendeditemtransport;

import com.mojang.logging.LogUtils;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.MinecartRenderer;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.dramelor.extendeditemtransport.block.ModBlocks;
import net.dramelor.extendeditemtransport.block.entity.ModBlockEntities;
import net.dramelor.extendeditemtransport.block.entity.custom.GoldenHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.renderer.GlassHopperBlockEntityRenderer;
import net.dramelor.extendeditemtransport.entity.ModEntities;
import net.dramelor.extendeditemtransport.entity.custom.GoldenHopperMinecartEntity;
import net.dramelor.extendeditemtransport.inventory.AbstractHopperItemHandler;
import net.dramelor.extendeditemtransport.item.ModItems;
import net.dramelor.extendeditemtransport.screen.ModMenuTypes;
import net.dramelor.extendeditemtransport.screen.custom.CopperHopperScreen;
import net.dramelor.extendeditemtransport.screen.custom.GoldenHopperScreen;
import net.dramelor.extendeditemtransport.screen.custom.StoneHopperScreen;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

@Mod(ExtendedItemTransport.MOD_ID)
public class ExtendedItemTransport {
    // Define mod id in a common place for everything to reference
    public static final String MOD_ID = "extendeditemtransport";
    // Directly reference a slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();
    public ExtendedItemTransport(final IEventBus modEventBus, final ModContainer modContainer) {
        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);
        // Register ourselves for server and other game events we are interested in.
        NeoForge.EVENT_BUS.register(this);

        // Block-entity types read blocks through ModBlocks suppliers, and the creative-tab
        // listener reads both blocks and items, so all of these registers must be attached here
        // for those suppliers to resolve.
        ModBlocks.register(modEventBus);
        // Register the Deferred Register to the mod event bus so items get registered
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModEntities.register(modEventBus);
        modEventBus.addListener(this::addCreative);
    }

    private void commonSetup(final FMLCommonSetupEvent event){

    }

    /**
     * This runs once for each creative tab being built, so each tab key check adds entries only to
     * that tab; entries are appended in the listed order.
     */
    private void addCreative(@NotNull final BuildCreativeModeTabContentsEvent event){
        if(event.getTabKey() == CreativeModeTabs.REDSTONE_BLOCKS){
            event.accept(ModBlocks.STONE_HOPPER);
            event.accept(ModBlocks.COPPER_HOPPER);
            event.accept(ModBlocks.GOLDEN_HOPPER);
            event.accept(ModBlocks.DIAMOND_HOPPER);
            event.accept(ModBlocks.NETHERRIT_HOPPER);
            event.accept(ModBlocks.GLASS_HOPPER);
            event.accept(ModBlocks.GOLDEN_DROPPER);
            event.accept(ModItems.GOLDEN_HOPPER_MINECART);
        }
        // The item teleporter is only added to the search tab, so it appears in no category tab.
        if(event.getTabKey() == CreativeModeTabs.SEARCH){
            event.accept(ModBlocks.ITEM_TELEPORTER);
        }
    }
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event){
    }

    // You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
    @EventBusSubscriber(modid = ExtendedItemTransport.MOD_ID)
    public static class ModEventSubscriber{
        /**
         * Each lookup builds a fresh wrapper and ignores the side, so every face sees the same
         * view of the inventory.
         */
        @SubscribeEvent
        public static void registerCapabilities(RegisterCapabilitiesEvent event) {
            // The cast relies on GOLDEN_HOPPER_BE producing only GoldenHopperBlockEntity
            // instances.
            event.registerBlockEntity(
                    Capabilities.ItemHandler.BLOCK,
                    ModBlockEntities.GOLDEN_HOPPER_BE.get(),
                    (be, side) -> new AbstractHopperItemHandler((GoldenHopperBlockEntity) be)
            );
            // InvWrapper exposes the minecart's Container slots directly as an item handler.
            event.registerEntity(
                    Capabilities.ItemHandler.ENTITY,
                    ModEntities.GOLDEN_HOPPER_MINECART.get(),
                    (entity, side) -> new InvWrapper((GoldenHopperMinecartEntity)entity)
            );
        }
    }

    /**
     * With value = Dist.CLIENT, this class is only subscribed on the physical client, which keeps
     * renderer and screen classes off dedicated servers.
     */
    @EventBusSubscriber(modid = ExtendedItemTransport.MOD_ID, value = Dist.CLIENT)
    public static class ClientModEvents{
        @SubscribeEvent
        public static void onClientSetup(final FMLClientSetupEvent event) {
            // The golden minecart reuses the vanilla hopper minecart model layer through the
            // standard MinecartRenderer.
            EntityRenderers.register(ModEntities.GOLDEN_HOPPER_MINECART.get(), context -> new MinecartRenderer(
                    context,
                    ModelLayers.HOPPER_MINECART)
            );

            // The translucent layer lets the glass hopper's block faces blend instead of rendering
            // as opaque or cutout.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.GLASS_HOPPER.get(), ChunkSectionLayer.TRANSLUCENT);
        }

        @SubscribeEvent
        public static void registerBER(EntityRenderersEvent.RegisterRenderers event){
            // The constructor reference serves as the renderer provider; it is called with the
            // renderer context once the renderers are built.
            event.registerBlockEntityRenderer(ModBlockEntities.GLASS_HOPPER_BE.get(), GlassHopperBlockEntityRenderer::new);
        }

        @SubscribeEvent
        public static void registerScreens(@NotNull RegisterMenuScreensEvent event){
            // Each menu type maps to the screen constructor that opens for it. Only the stone,
            // golden and copper menus get screens here.
            event.register(ModMenuTypes.STONE_HOPPER_MENU.get(), (menu, inventory, title ) -> new StoneHopperScreen(menu, inventory, title));
            event.register(ModMenuTypes.GOLDEN_HOPPER_MENU.get(), (menu, inventory, title) -> new GoldenHopperScreen(menu, inventory, title));
            event.register(ModMenuTypes.COPPER_HOPPER_MENU.get(), (menu, inventory, title) -> new CopperHopperScreen(menu, inventory, title));
        }

    }
}
