// Stand-in of the server API (stubs/, see README): only what the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();

	/** The online player with this name, or else the only one whose name starts with it, ignoring case. */
	Player getPlayer(String name);

	/** Sends the message to every online player and returns how many got it. */
	int broadcastMessage(String message);

	Collection<? extends Player> getOnlinePlayers();
}
