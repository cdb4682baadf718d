package app.shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Walking to bank",
        priority = 10,
        blocking = true
)
public class WalkToBank extends Task
{
    public static final WorldPoint bankPoint;
    public static final WorldPoint alternatePoint;
    private final ShamanHelper helper;
    private final SquireShamanConfig config;

    @Override
    public boolean run()
    {
        if (helper.isPlayerInRoom())
        {
            return false;
        }

        if (helper.buildInventorySetup().matchesInventory())
        {
            return false;
        }

        TileObject bankBooth = TileObjects.getNearest(BankingTask.bankBoothId);
        if (bankBooth != null && bankBooth.distanceTo(Players.getLocal()) <= 10)
        {
            return false;
        }

        if (!Movement.shouldWalk())
        {
            return false;
        }

        return Movement.walkTo(bankPoint);
    }

    private boolean walkToBankArea()
    {
        int regionId = Players.getLocal().getWorldLocation().getRegionID();
        if (regionId == 10290 || regionId == 10546)
        {
            Movement.walkTo(alternatePoint);
        }
        else
        {
            Movement.walkTo(bankPoint);
        }
        return false;
    }

    @Inject
    public WalkToBank(ShamanHelper helper, SquireShamanConfig config)
    {
        this.helper = helper;
        this.config = config;
    }

    static
    {
        bankPoint = new WorldPoint(1247, 3739, 0);
        alternatePoint = new WorldPoint(1302, 3762, 0);
    }
}
