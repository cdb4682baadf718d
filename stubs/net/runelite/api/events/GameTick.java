// Stand-in for the game client, not part of the plugin: posted once every game tick.
package net.runelite.api.events;

public class GameTick
{
}
