// Stand-in for Minecraft's ServerPlayer: opens menus and sends them to its client.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    /** Host: the client this player plays on, or null; in the game, its connection. */
    public Minecraft client;
    private int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    /** Each tick the open menu sends its changes, as the game's player does. */
    @Override
    public void tick() {
        super.tick();
        if (containerMenu != null) containerMenu.broadcastChanges();
    }

    /** Opens the menu here and, with a client, its screen there, which the menu's changes then reach. */
    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        // Ids here keep rising; the game's player cycles them through 1 to 100 and closes any open
        // menu first.
        containerMenu = provider.createMenu(++containerCounter, getInventory(), this);
        if (client != null) {
            MenuScreens.create(containerMenu.getType(), client, containerMenu.containerId, provider.getDisplayName());
            containerMenu.setSynchronizer(new ContainerSynchronizer() {
                private AbstractContainerMenu clientMenu(AbstractContainerMenu menu) {
                    AbstractContainerMenu open = client.player.containerMenu;
                    return open != null && open.containerId == menu.containerId ? open : null;
                }

                @Override
                public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {
                    if (clientMenu(menu) != null) clientMenu(menu).setItem(slot, 0, stack);
                }

                @Override
                public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) {
                    if (clientMenu(menu) != null) clientMenu(menu).setCarried(stack);
                }

                @Override
                public void sendDataChange(AbstractContainerMenu menu, int id, int value) {
                    if (clientMenu(menu) != null) clientMenu(menu).setData(id, value);
                }
            });
            containerMenu.broadcastChanges();
        }
        return OptionalInt.of(containerMenu.containerId);
    }
}
