// Stand-in for Minecraft's client: the local player, its game mode and the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Host: joins the level as a new player, as logging in does, and hands back the server's side of that player. */
    public ServerPlayer join(ServerLevel level) {
        ServerPlayer serverPlayer = new ServerPlayer(level);
        serverPlayer.client = this;
        level.addFreshEntity(serverPlayer);
        player = new Player(level);
        gameMode = new MultiPlayerGameMode(serverPlayer);
        setScreen(null);
        return serverPlayer;
    }

    /** Opens the screen in a window 320 by 240 GUI pixels large. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 320, 240);
    }
}
