// Stand-in for NeoForge's DeferredRegister: queues entries and fills them in when their registry's RegisterEvent fires.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String modId;
    private final Map<DeferredHolder<T, ?>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(Registry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    public static Blocks createBlocks(String modId) {
        return new Blocks(modId);
    }

    public static Items createItems(String modId) {
        return new Items(modId);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        return register(name, supplier, DeferredHolder::new);
    }

    protected <I extends T, H extends DeferredHolder<T, I>> H register(String name, Supplier<? extends I> supplier, Function<ResourceLocation, H> holderFactory) {
        H holder = holderFactory.apply(id(name));
        // Unlike NeoForge, which throws on a duplicate name or on a registration made after the
        // RegisterEvent has fired, this stub accepts both without any check.
        entries.put(holder, supplier);
        return holder;
    }

    ResourceLocation id(String name) {
        return ResourceLocation.fromNamespaceAndPath(modId, name);
    }

    public void register(IEventBus bus) {
        // NeoForge throws if one register is attached to a second event bus, while this stub
        // simply adds another listener each time it is called.
        bus.addListener(RegisterEvent.class, this::onRegister);
    }

    @SuppressWarnings("unchecked")
    private void onRegister(RegisterEvent event) {
        if (event.getRegistry() != registry) return;
        entries.forEach((holder, supplier) -> ((DeferredHolder<T, T>) holder).bind(registry.register(holder.getId(), supplier.get())));
    }

    public static class Blocks extends DeferredRegister<Block> {
        Blocks(String modId) {
            super(BuiltInRegistries.BLOCK, modId);
        }

        @Override
        public <B extends Block> DeferredBlock<B> register(String name, Supplier<? extends B> supplier) {
            return register(name, supplier, DeferredBlock::new);
        }

        /** Makes the block from the properties once they carry its id. */
        public <B extends Block> DeferredBlock<B> registerBlock(String name, Function<BlockBehaviour.Properties, ? extends B> factory, BlockBehaviour.Properties properties) {
            ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, id(name));
            return register(name, () -> factory.apply(properties.setId(key)));
        }
    }

    public static class Items extends DeferredRegister<Item> {
        Items(String modId) {
            super(BuiltInRegistries.ITEM, modId);
        }

        @Override
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) {
            return register(name, supplier, DeferredItem::new);
        }

        /** Makes the item from the properties once they carry its id. */
        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory, Item.Properties properties) {
            ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, id(name));
            return register(name, () -> factory.apply(properties.setId(key)));
        }

        public DeferredItem<BlockItem> registerSimpleBlockItem(String name, Supplier<? extends Block> block) {
            return registerItem(name, properties -> new BlockItem(block.get(), properties), new Item.Properties());
        }
    }
}
