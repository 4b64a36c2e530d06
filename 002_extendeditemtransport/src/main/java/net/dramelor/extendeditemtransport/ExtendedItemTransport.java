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
import net.dramelor.extendeditemtransport.screen.custom.GoldenHopperMenu;
import net.dramelor.extendeditemtransport.screen.custom.GoldenHopperScreen;
import net.dramelor.extendeditemtransport.screen.custom.StoneHopperMenu;
import net.dramelor.extendeditemtransport.screen.custom.StoneHopperScreen;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

@Mod("extendeditemtransport")
public class ExtendedItemTransport {

    public static final String MOD_ID = "extendeditemtransport";
	private static final Logger LOGGER = LogUtils.getLogger();

	public ExtendedItemTransport(IEventBus modEventBus, ModContainer modContainer) {

		modEventBus.addListener(this::commonSetup);

        // Registers this instance on the game event bus so its @SubscribeEvent methods, such as
        // onServerStarting, receive game events rather than mod lifecycle events.
        NeoForge.EVENT_BUS.register(this);

        // Register the Deferred Registers to the mod event bus so blocks get registered
		ModBlocks.register(modEventBus);

		// Register the Deferred Register to the mod event bus so items get registered
		ModItems.register(modEventBus);

		// Block entity types refer to blocks, so the block registry is hooked up first; deferred
		// registers fire later in registry order anyway.
		ModBlockEntities.register(modEventBus);

		ModMenuTypes.register(modEventBus);

		ModEntities.register(modEventBus);

        // The creative tab event fires on the mod bus, so it is added here rather than through the
        // game bus registration above.
        modEventBus.addListener(this::addCreative);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
    }

    private void addCreative(@NotNull BuildCreativeModeTabContentsEvent event)
    {
         // Tab keys are registry constants, so reference comparison is enough to pick the target
         // tab.
         if (event.getTabKey() == CreativeModeTabs.REDSTONE_BLOCKS) {
             event.accept(ModBlocks.STONE_HOPPER);
			 event.accept(ModBlocks.GOLDEN_HOPPER);
			 event.accept(ModBlocks.DIAMOND_HOPPER);
             event.accept(ModBlocks.NETHERRIT_HOPPER);
             event.accept(ModBlocks.GLASS_HOPPER);
             event.accept(ModBlocks.GOLDEN_DROPPER);
			 event.accept(ModItems.GOLDEN_HOPPER_MINECART);
         }
        // The item teleporter is offered only in the search tab, not in the redstone tab with the
        // hoppers.
        if (event.getTabKey() == CreativeModeTabs.SEARCH) {
            event.accept(ModBlocks.ITEM_TELEPORTER);
        }

    }

	@SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

	/**
	 * Static subscriber found by annotation scan; capability registration needs no instance state.
	 */
	@EventBusSubscriber(modid = MOD_ID)
	public static class ModEventSubscriber {

		@SubscribeEvent
		public static void registerCapabilities(RegisterCapabilitiesEvent event){
			// Each query builds a new handler around the block entity, so the handler holds no
			// state of its own; the side is ignored and all faces see the same slots.
			event.registerBlockEntity(
					Capabilities.ItemHandler.BLOCK,
					ModBlockEntities.GOLDEN_HOPPER_BE.get(),
					(blockEntity, side) -> new AbstractHopperItemHandler(
							(GoldenHopperBlockEntity) blockEntity)
			);
			// The minecart exposes its container through the stock wrapper; the cast holds because
			// the capability is bound to this entity type only.
			event.registerEntity(
					Capabilities.ItemHandler.ENTITY,
					ModEntities.GOLDEN_HOPPER_MINECART.get(),
					(entity, side) -> new InvWrapper((GoldenHopperMinecartEntity) entity)
			);
		}
	}

	/**
	 * Client-only subscriber so renderer and screen classes are never loaded on a dedicated
	 * server.
	 */
	@EventBusSubscriber(modid = MOD_ID, value = Dist.CLIENT)
	public static class ClientModEvents {

		@SubscribeEvent
		public static void onClientSetup(FMLClientSetupEvent event) {
			// Reuses the vanilla hopper minecart model layer, so the golden minecart looks like
			// the vanilla one.
			EntityRenderers.register(
					ModEntities.GOLDEN_HOPPER_MINECART.get(),
					context -> new MinecartRenderer(context, ModelLayers.HOPPER_MINECART)
			);
			// Translucent layer lets the glass hopper's see-through faces blend instead of
			// rendering opaque.
			ItemBlockRenderTypes.setRenderLayer(ModBlocks.GLASS_HOPPER.get(), ChunkSectionLayer.TRANSLUCENT);
		}

		@SubscribeEvent
		public static void registerBER(EntityRenderersEvent.RegisterRenderers event) {
			event.registerBlockEntityRenderer(
					ModBlockEntities.GLASS_HOPPER_BE.get(),
					GlassHopperBlockEntityRenderer::new
			);
		}

		@SubscribeEvent
		public static void registerScreens(@NotNull RegisterMenuScreensEvent event) {
			// Casts are needed because the menu type supplier is typed generally; each screen must
			// match the menu its type creates.
			event.register(ModMenuTypes.STONE_HOPPER_MENU.get(),
					(menu, inventory, title) ->
							new StoneHopperScreen((StoneHopperMenu) menu, inventory, title));
			event.register(ModMenuTypes.GOLDEN_HOPPER_MENU.get(),
					(menu, inventory, title) ->
							new GoldenHopperScreen((GoldenHopperMenu) menu, inventory, title));
		}

	}
}
