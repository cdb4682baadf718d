// Stand-in for the game client, not part of the plugin: the client's state has changed.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GameState;

@Value
public class GameStateChanged
{
	GameState gameState;
}
