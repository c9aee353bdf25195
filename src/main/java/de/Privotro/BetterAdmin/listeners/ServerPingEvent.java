/*
 * Replaces the server-list message with Motd.cmotds whenever Motd.cmotd is true; otherwise the
 * server's own MOTD is shown.
 */
package de.Privotro.BetterAdmin.listeners;

import de.Privotro.BetterAdmin.commands.Motd;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerPingEvent implements Listener {
	@EventHandler
	public void onPing(ServerListPingEvent e) {
		if(Motd.cmotd == true) {
			e.setMotd(Motd.cmotds);
		}
	}
}
