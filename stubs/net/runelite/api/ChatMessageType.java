// Stand-in for the game client, not part of the plugin: the kind of a chat message.
package net.runelite.api;

public enum ChatMessageType
{
	/**
	 * Only one kind here; RuneLite's enum has many more, such as public and private chat.
	 */
	GAMEMESSAGE
}
