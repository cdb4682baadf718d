// Stand-in for the game client, not part of the plugin: a skill.
package net.runelite.api;

public enum Skill
{
	/**
	 * Only two skills; RuneLite's enum lists every skill.
	 */
	RANGED, PRAYER
}
