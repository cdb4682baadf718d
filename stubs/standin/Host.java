// Stand-in for the game client, not part of the plugin: does the client's part for the plugin.
// It builds the plugin's injector, starts the plugin, then for each tick of a scenario applies the
// changes and events due then and posts the game tick, printing the actions the plugin takes. At the
// end it renders each overlay still registered into a PNG file and stops the plugin.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.normetro.pvm.SquireShamansPlugin;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import net.runelite.api.ChatMessageType;
import net.runelite.api.GameState;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;

public class Host
{
	private static final Gson GSON = new Gson();

	// the game state as the scenario sets it, the tick's changes laid over it
	private final JsonObject scenario;
	public final EventBus eventBus = new EventBus();
	public final OverlayManager overlayManager = new OverlayManager();
	public final SquireShamansPlugin plugin = new SquireShamansPlugin();
	public final Injector injector;

	/**
	 * Loads the scenario's game state and config, builds the injectors as the client does and starts the plugin.
	 */
	public Host(JsonObject scenario)
	{
		this.scenario = scenario;
		Game.set(GSON.fromJson(scenario, Game.class));
		Map<String, String> config = new HashMap<>();
		if (scenario.has("config"))
		{
			scenario.getAsJsonObject("config").entrySet().forEach(e -> config.put(e.getKey(), e.getValue().getAsString()));
		}
		ConfigManager configManager = new ConfigManager(config);
		Injector client = Guice.createInjector(binder ->
		{
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
			binder.bind(EventBus.class).toInstance(eventBus);
		});
		injector = client.createChildInjector(binder -> binder.bind(SquireShamansPlugin.class).toInstance(plugin), plugin);
		start();
	}

	/** Starts the plugin as the client does when the user switches it on. */
	public void start()
	{
		eventBus.register(plugin);
		plugin.startUp();
	}

	/** One game tick: the scenario's changes and events due now, then the game tick event. */
	public void tick()
	{
		int tick = ++Game.get().tick;
		for (JsonElement element : scenario.has("events") ? scenario.getAsJsonArray("events") : new JsonArray())
		{
			JsonObject event = element.getAsJsonObject();
			if (event.get("tick").getAsInt() != tick)
			{
				continue;
			}
			if (event.has("set"))
			{
				event.getAsJsonObject("set").entrySet().forEach(e -> scenario.add(e.getKey(), e.getValue()));
				reload();
			}
			if (event.has("chat"))
			{
				eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, event.get("chat").getAsString()));
			}
			if (event.has("despawn"))
			{
				int index = event.get("despawn").getAsInt();
				NPC npc = Game.get().npcs.get(index);
				scenario.getAsJsonArray("npcs").remove(index);
				reload();
				eventBus.post(new NpcDespawned(npc));
			}
			if (event.has("gameState"))
			{
				eventBus.post(new GameStateChanged(GameState.valueOf(event.get("gameState").getAsString())));
			}
		}
		eventBus.post(new GameTick());
	}

	private void reload()
	{
		Game game = GSON.fromJson(scenario, Game.class);
		game.tick = Game.get().tick;
		game.actions = Game.get().actions;
		Game.set(game);
	}

	/** Renders each overlay still registered into a PNG named after its class, printing what it drew. */
	public void renderOverlays(Path folder) throws IOException
	{
		Files.createDirectories(folder);
		for (Overlay overlay : overlayManager.getOverlays())
		{
			// Each overlay is drawn once, at the canvas origin on a plain backdrop, not placed by
			// its position and layer as the client's overlay renderer places it.
			BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_ARGB);
			Graphics2D graphics = image.createGraphics();
			graphics.setColor(new Color(40, 40, 40));
			graphics.fillRect(0, 0, 400, 400);
			Dimension size = overlay.render(graphics);
			graphics.dispose();
			String name = overlay.getClass().getSimpleName();
			if (size == null)
			{
				System.out.println(name + " drew nothing");
				continue;
			}
			Path file = folder.resolve(name + ".png");
			ImageIO.write(image.getSubimage(0, 0, Math.min(400, Math.max(1, size.width)), Math.min(400, Math.max(1, size.height))), "png", file.toFile());
			System.out.println(name + " -> " + file + ": " + ((OverlayPanel) overlay).getRendered());
		}
	}

	public void stop()
	{
		eventBus.unregister(plugin);
		plugin.shutDown();
	}

	/** Arguments: the scenario file, and the folder for the overlays' PNG files (target/overlays by default). */
	public static void main(String[] args) throws IOException
	{
		JsonObject scenario = JsonParser.parseString(Files.readString(Path.of(args[0]))).getAsJsonObject();
		Host host = new Host(scenario);
		int printed = 0;
		for (int i = 0, ticks = scenario.get("ticks").getAsInt(); i < ticks; i++)
		{
			host.tick();
			for (; printed < Game.get().actions.size(); printed++)
			{
				System.out.println(Game.get().actions.get(printed));
			}
			System.out.println("tick " + Game.get().tick + ": current task " + host.plugin.getManager().getCurrentTask());
		}
		host.renderOverlays(Path.of(args.length > 1 ? args[1] : "target/overlays"));
		host.stop();
	}
}
