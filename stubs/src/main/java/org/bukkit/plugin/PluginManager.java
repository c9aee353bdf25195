// Stand-in of the server API (stubs/, see README): only what the plug-in calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	/** Hands every event of an @EventHandler method's parameter type to that method, in the order of registration. */
	void registerEvents(Listener listener, Plugin plugin);
}
