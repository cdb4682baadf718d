/*
 * Three fixed rooms, each pairing the area the room covers with the point walked to, both taken
 * from ShamanHelper's static fields; the config's room setting picks one of them.
 */
package app.shaman.tasks;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public enum ShamanArea
{
    WEST(ShamanHelper.westArea, ShamanHelper.westSpawn),
    MIDDLE(ShamanHelper.middleArea, ShamanHelper.middleSpawn),
    EAST(ShamanHelper.eastArea, ShamanHelper.eastSpawn);

    private final WorldArea area;
    private final WorldPoint walkPoint;

    ShamanArea(WorldArea area, WorldPoint walkPoint)
    {
        this.area = area;
        this.walkPoint = walkPoint;
    }

    public WorldArea getArea()
    {
        return area;
    }

    // where WalkToShamans walks to: the room's spawn point
    public WorldPoint getWalkPoint()
    {
        return walkPoint;
    }
}
