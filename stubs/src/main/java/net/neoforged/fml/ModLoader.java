// Stand-in for the game and FML's mod loader: finds the mod, builds its bus and posts the loading events in the game's order.
package net.neoforged.fml;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.stream.Stream;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static ModLoader loaded;

    public final IEventBus modBus = BusBuilder.builder().build();
    public final Object mod;
    public final List<Class<?>> subscribers = new ArrayList<>();
    public final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> tabContents = new LinkedHashMap<>();
    public final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
    public final RegisterMenuScreensEvent screens = new RegisterMenuScreensEvent(MenuScreens.SCREENS);
    public final BlockColors blockColors = new BlockColors();
    public final ItemRenderer itemRenderer = new ItemRenderer();

    /** Loads the mod once per game; later calls hand back the same loaded game. */
    public static synchronized ModLoader load() {
        if (loaded == null) loaded = new ModLoader();
        return loaded;
    }

    private ModLoader() {
        try {
            List<Class<?>> classes = scanModClasses();
            // Only the first @Mod class found is built in this stub; NeoForge builds each mod its
            // mods.toml declares.
            Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("No @Mod class beside " + MODS_TOML));
            String modId = modClass.getAnnotation(Mod.class).value();
            // Only a constructor taking exactly (IEventBus, ModContainer) is accepted here;
            // NeoForge also takes other mixes of those parameters with Dist.
            mod = modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(modId, modBus));
            // The host runs as a client, so subscribers for either side are registered.
            for (Class<?> type : classes) {
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                // The Dist list in value() is never checked here, so a subscriber limited to
                // DEDICATED_SERVER is still registered; NeoForge skips a subscriber whose list
                // leaves out the running side.
                if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) {
                    (listensOnModBus(type) ? modBus : NeoForge.EVENT_BUS).register(type);
                    subscribers.add(type);
                }
            }
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("The mod failed to load", e);
        }
        for (Registry<?> registry : BuiltInRegistries.ORDER) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(renderers);
        modBus.post(screens);
        modBus.post(new RegisterColorHandlersEvent.Block(blockColors));
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            tabContents.put(tab, modBus.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries());
        }
        // Posted once during loading in this stub; NeoForge posts it each time a server starts.
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    private static boolean listensOnModBus(Class<?> type) {
        for (var method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1
                    && IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0])) {
                return true;
            }
        }
        return false;
    }

    /** The mod's own classes: those stored beside its mods.toml, leaving out the game's packages. */
    private static List<Class<?>> scanModClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL toml = loader.getResource(MODS_TOML);
        if (toml == null) throw new IllegalStateException("No " + MODS_TOML + " on the class path");
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (var jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (JarEntry entry : Collections.list(jar.entries())) names.add(entry.getName());
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.forEach(file -> names.add(root.relativize(file).toString().replace('\\', '/')));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith(".class") && !name.startsWith("net/minecraft/") && !name.startsWith("net/neoforged/") && !name.startsWith("com/mojang/")) {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
            }
        }
        return classes;
    }
}
