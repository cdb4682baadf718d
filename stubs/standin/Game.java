// Stand-in for the game client, not part of the plugin: the in-memory game state that its API reads, and the actions taken on it.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;

public class Game
{
	private static Game current = new Game();

	public transient int tick;
	public transient List<String> actions = new ArrayList<>();

	public Player player = new Player();
	public List<Player> players = new ArrayList<>();
	public int hitpoints = 99;
	public int maxHitpoints = 99;
	public int prayer = 99;
	public Map<Skill, Integer> levels = new HashMap<>();
	public Map<Skill, Integer> boosted = new HashMap<>();
	public int specEnergy = 100;
	public boolean specEnabled;
	public boolean poisoned;
	public int runEnergy = 100;
	public boolean stamina;
	public boolean quickPrayer;
	public List<Item> inventory = new ArrayList<>();
	public Map<EquipmentInventorySlot, Item> equipment = new HashMap<>();
	public boolean bankOpen;
	public List<Item> bank = new ArrayList<>();
	public List<NPC> npcs = new ArrayList<>();
	public List<TileItem> groundItems = new ArrayList<>();
	public List<TileObject> objects = new ArrayList<>();
	public List<World> worlds = new ArrayList<>();
	public int world;

	public static Game get()
	{
		return current;
	}

	public static void set(Game game)
	{
		current = game;
	}

	/** The one nearest to the local player of those the filter takes, or null. */
	public static <T extends Locatable> T nearest(List<T> candidates, Predicate<T> filter)
	{
		WorldPoint from = current.player.getWorldLocation();
		return candidates.stream().filter(filter)
			.min(Comparator.comparingInt(c -> c.getWorldLocation().distanceTo(from))).orElse(null);
	}

	/** Records one action the plugin takes on the game, with the tick it is taken in. */
	public static void act(String action)
	{
		current.actions.add("tick " + current.tick + ": " + action);
	}

	/** Quotes the options as given: a hidden string shows as what it is here, "" or null. */
	public static String options(String... options)
	{
		return options == null ? "null" : Arrays.stream(options)
			.map(o -> o == null ? "null" : '"' + o + '"')
			.collect(Collectors.joining(", ", "[", "]"));
	}
}
