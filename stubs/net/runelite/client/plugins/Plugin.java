// Stand-in for the game client, not part of the plugin: the base of a plugin; the client installs it as a module of the plugin's injector.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	/**
	 * Declares no checked exception; RuneLite's startUp and shutDown may throw Exception.
	 */
	public void startUp()
	{
	}

	public void shutDown()
	{
	}
}
