/*
 * Registers the menu types of the stone, golden and copper hopper screens on one deferred
 * register. Each type is built from the menu's two-argument constructor, the form vanilla calls on
 * the client to open a menu with blank local storage. register hooks MENUS onto the mod bus.
 */
package net.dramelor.extendeditemtransport.screen;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.dramelor.extendeditemtransport.ExtendedItemTransport;
import net.dramelor.extendeditemtransport.screen.custom.CopperHopperMenu;
import net.dramelor.extendeditemtransport.screen.custom.GoldenHopperMenu;
import net.dramelor.extendeditemtransport.screen.custom.StoneHopperMenu;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(BuiltInRegistries.MENU, ExtendedItemTransport.MOD_ID);

    /**
     * Each supplier resolves only after registration; the menus call get() on it inside their
     * constructors.
     */
    public static final Supplier<MenuType<StoneHopperMenu>> STONE_HOPPER_MENU =
            MENUS.register("stone_hopper_menu", () -> new MenuType<>(StoneHopperMenu::new, FeatureFlags.DEFAULT_FLAGS));

    public static final Supplier<MenuType<GoldenHopperMenu>> GOLDEN_HOPPER_MENU =
            MENUS.register("golden_hopper_menu", () -> new MenuType<>(GoldenHopperMenu::new, FeatureFlags.DEFAULT_FLAGS));

    public static final Supplier<MenuType<CopperHopperMenu>> COPPER_HOPPER_MENU =
            MENUS.register("copper_hopper_menu", () -> new MenuType<>(CopperHopperMenu::new, FeatureFlags.DEFAULT_FLAGS));

    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
