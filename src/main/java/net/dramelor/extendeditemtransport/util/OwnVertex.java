/*
 * Holds one block position in a path search, together with its accumulated distance from the start
 * and three status flags. Neighbors are built from an existing vertex, which adds the
 * straight-line step length to its distance. The open, closed and blocked flags change only when
 * the caller uses the setters.
 */
package net.dramelor.extendeditemtransport.util;

import net.minecraft.core.BlockPos;

public class OwnVertex {

    private BlockPos pos;

    private double dist;

    /**
     * A new vertex starts on the open list and off the closed list; nothing links the two flags,
     * so callers must update both.
     */
    private boolean onOpenList=true;
    private boolean onClosedList=false;

    private boolean blocked=false;

    public OwnVertex(BlockPos posIn,double distIn) {
        pos=posIn;
        dist=distIn;
    }

    public OwnVertex createAdjacentVertex(BlockPos adjacentPos) {
        double dx=this.pos.getX()-adjacentPos.getX();
        double dy=this.pos.getY()-adjacentPos.getY();
        double dz=this.pos.getZ()-adjacentPos.getZ();
        // Euclidean length of the step: from (0,0,0) at dist 2 to (1,1,0) adds sqrt(2) ≈ 1.414,
        // giving about 3.414, while a single-axis neighbor adds exactly 1.
        double distRel=Math.sqrt(dx*dx+dy*dy+dz*dz);
        double adjacentDist=this.dist+distRel;
        return new OwnVertex(adjacentPos,adjacentDist);
    }

    public BlockPos getPos() {
        return this.pos;
    }

    public double getDist() {
        return dist;
    }

    public void setClosedList(boolean closed) {
        onClosedList=closed;
    }

    public void setOpenList(boolean open) {
        onOpenList=open;
    }

    public boolean isClosed() {
        return onClosedList;
    }

    public boolean isOpen() {
        return onOpenList;
    }

    /**
     * Compares coordinates rather than object identity, so a separately created BlockPos at the
     * same spot matches.
     */
    public boolean checksamePos(BlockPos posIn) {
        return this.pos.getX()==posIn.getX()&&this.pos.getY()==posIn.getY()&&this.pos.getZ()==posIn.getZ();
    }

    public boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

}
