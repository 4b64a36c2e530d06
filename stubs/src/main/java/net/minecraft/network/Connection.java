// Stand-in for Minecraft's network Connection.
package net.minecraft.network;

public class Connection {
}
