package app.shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Pray Flicking", priority = Integer.MAX_VALUE)
public class PrayerFlickTask extends Task
{
	private static final Logger LOG;

	private final ShamanHelper helper;
	private final SquireShamanConfig config;

	@Inject
	public PrayerFlickTask(ShamanHelper helper, SquireShamanConfig config)
	{
		this.helper = helper;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (!helper.isPlayerInRoom())
			return turnOffQuickPrayer();

		final boolean quickPrayerEnabled = Prayers.isQuickPrayerEnabled();

		var quickPrayerOrb = Widgets.get(WidgetInfo.MINIMAP_QUICK_PRAYER_ORB);
		if (quickPrayerEnabled && config.prayFlick())
		{
			// Off and on again in the same tick
			WidgetPackets.widgetFirstOption(quickPrayerOrb);
			WidgetPackets.widgetFirstOption(quickPrayerOrb);
		}
		else if (!quickPrayerEnabled)
		{
			WidgetPackets.widgetFirstOption(quickPrayerOrb);
		}

		return ints[0] != 0;
	}

	private boolean clickPrayers(List<Prayer> prayers, boolean skipEnabledCheck)
	{
		boolean ret = ints[1] != 0;
		for (final var prayer : prayers)
		{
			if (Prayers.isEnabled(prayer) || skipEnabledCheck)
			{
				var widget = Widgets.get(prayer.getWidgetInfo());
				if (isNull(widget))
					continue;

				WidgetPackets.widgetFirstOption(widget);
			}
			else
			{
				if (!Prayers.isEnabled(prayer))
					ret = ints[0] != 0;
			}
		}

		return ret;
	}

	private static boolean isNull(Object x)
	{
		return x == null;
	}

	private static int[] ints;

	private static void initInts() {
		ints = new int[2];
		ints[0] = " ".length();
		ints[1] = (0xef ^ 0xbf) & ~(0xe4 ^ 0xb4);
	}

	static {
		initInts();
		LOG = LoggerFactory.getLogger(PrayerFlickTask.class);
	}

	private boolean turnOffQuickPrayer()
	{
		if (Prayers.isQuickPrayerEnabled())
		{
			Prayers.toggleQuickPrayer(ints[1] != 0);
			return ints[0] != 0;
		}

		return ints[1] != 0;
	}

}
