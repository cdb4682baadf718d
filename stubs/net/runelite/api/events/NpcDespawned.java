// Stand-in for the game client, not part of the plugin: an NPC has left the scene.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.NPC;

@Value
public class NpcDespawned
{
	NPC npc;
}
