// Stand-in for the game client, not part of the plugin: the type of a plugin's config interface.
package net.runelite.client.config;

public interface Config
{
}
