package app.shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import net.runelite.api.MenuAction;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "High alching", priority = 5, blocking = true)
public class HighAlchTask extends Task
{
	private final ShamanHelper helper;
	private final SquireShamanConfig config;

	@Inject
	public HighAlchTask(ShamanHelper helper, SquireShamanConfig config)
	{
		this.helper = helper;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (!config.alch())
			return ints[0] != 0;

		var item = Inventory.getFirst(i -> LootPicker.alchItems.contains(i.getName()));
		if (isNull(item))
			return ints[0] != 0;

		var spell = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;
		if (!spell.canCast())
			return ints[0] != 0;

		Magic.cast(spell);
		item.interact(ints[0], MenuAction.WIDGET_TARGET_ON_WIDGET.getId(), item.getSlot(), WidgetInfo.INVENTORY.getId());
		return ints[1] != 0;
	}

	private static boolean isNull(Object x)
	{
		return x == null;
	}

	private static int[] ints;

	private static void initInts() {
		ints = new int[2];
		ints[0] = (0xd1 ^ 0x96) & ~(0x70 ^ 0x37);
		ints[1] = " ".length();
	}

	static {
		initInts();
	}

}
