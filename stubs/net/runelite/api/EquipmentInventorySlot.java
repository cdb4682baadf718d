// Stand-in for the game client, not part of the plugin: an equipment slot.
package net.runelite.api;

public enum EquipmentInventorySlot
{
	WEAPON
}
