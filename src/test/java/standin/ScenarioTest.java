/*
 * Builds each test's scenario as JSON from a fixed base, starts a Host on it and reads back the
 * action log that Game keeps. Each entry in that log starts with its tick up to the first ": ",
 * which tick and actions cut off. get hands a test an instance from the host's injector. The host
 * made by the last start is stopped after every test, whether or not the test stopped it itself.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.AfterEach;

/** Starts the plugin in the stand-in host on a scenario: the player in the west room, unless the case says otherwise. */
public abstract class ScenarioTest
{
	private static final String BASE = "{\"config\": {\"room\": \"WEST\"}, \"player\": {\"x\": 1292, \"y\": 10097},"
		+ " \"levels\": {\"RANGED\": 99, \"PRAYER\": 70}, \"world\": 330,"
		+ " \"equipment\": {\"WEAPON\": {\"id\": 12926, \"name\": \"Toxic blowpipe\"}}}";

	protected Host host;

	/** Starts the plugin on the base scenario with the given top-level keys replaced. */
	protected Host start(String changes)
	{
		// Parsed again on every call, so a case's changes never reach the base used by later
		// tests.
		JsonObject scenario = JsonParser.parseString(BASE).getAsJsonObject();
		// Each top-level key is replaced whole, not merged: a case that gives its own "config"
		// object loses room WEST unless it names the room again.
		JsonParser.parseString(changes).getAsJsonObject().entrySet().forEach(e -> scenario.add(e.getKey(), e.getValue()));
		host = new Host(scenario);
		return host;
	}

	/** Posts one tick and gives the actions taken in it, without their tick. */
	protected List<String> tick()
	{
		// The log is shared across ticks, so taking its size first lets the sublist below hold
		// only this tick's actions.
		int from = Game.get().actions.size();
		host.tick();
		// Each entry is cut after its first ": ", so "3: hop to world 330" becomes "hop to world
		// 330".
		return Game.get().actions.subList(from, Game.get().actions.size()).stream()
			.map(a -> a.substring(a.indexOf(": ") + 2)).collect(Collectors.toList());
	}

	/** The actions taken so far, without their tick. */
	protected List<String> actions()
	{
		return Game.get().actions.stream().map(a -> a.substring(a.indexOf(": ") + 2)).collect(Collectors.toList());
	}

	protected <T> T get(Class<T> type)
	{
		return host.injector.getInstance(type);
	}

	@AfterEach
	void stopPlugin()
	{
		// Null when a test never called start.
		if (host != null)
		{
			host.stop();
		}
	}
}
