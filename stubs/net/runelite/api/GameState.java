// Stand-in for the game client, not part of the plugin: the client's state.
package net.runelite.api;

public enum GameState
{
	/**
	 * Only this state; RuneLite's enum also has others, such as logged in.
	 */
	LOADING
}
