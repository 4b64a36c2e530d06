// Stand-in for Minecraft's FrontAndTop, the crafter's orientation.
package net.minecraft.core;

/**
 * Holds six orientations, one per front, while the game's enum has twelve.
 */
public enum FrontAndTop {
    DOWN_NORTH(Direction.DOWN), UP_NORTH(Direction.UP), NORTH_UP(Direction.NORTH),
    SOUTH_UP(Direction.SOUTH), WEST_UP(Direction.WEST), EAST_UP(Direction.EAST);

    private final Direction front;

    FrontAndTop(Direction front) {
        this.front = front;
    }

    public Direction front() {
        return front;
    }
}
