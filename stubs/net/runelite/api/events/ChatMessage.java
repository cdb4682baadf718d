// Stand-in for the game client, not part of the plugin: a message in the chat box.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.ChatMessageType;

@Value
public class ChatMessage
{
	ChatMessageType type;
	String message;
}
