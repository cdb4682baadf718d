// Stand-in for the game client, not part of the plugin: a game world.
package net.runelite.api;

import lombok.Getter;

@Getter
public class World
{
	private int id;
	private boolean normal;
	private boolean members;
}
