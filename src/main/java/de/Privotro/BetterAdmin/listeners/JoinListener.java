/*
 * Sets custom join and quit messages and prepares each joining player's view and greeting. When
 * ShowCustomJoinMessage or ShowCustomLeaveMessage is true in the plugin config, %player% in the
 * matching message is replaced by the player's name and used as the broadcast text. On join it
 * also hides each online vanished player from the newcomer, and greets holders of
 * betteradmin.messages, adding an update notice when Main.update is true.
 */
package de.Privotro.BetterAdmin.listeners;

import de.Privotro.BetterAdmin.commands.Vanish;
import de.Privotro.BetterAdmin.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinListener implements Listener{
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		FileConfiguration config = Main.p.getConfig();
		if(config.getBoolean("ShowCustomJoinMessage")) {
			String jm = config.getString("CustomJoinMessage");
			// For example "§elol %player% joined" for Steve becomes "§elol Steve joined".
			String message = jm.replace("%player%", e.getPlayer().getName());
			e.setJoinMessage(message);
		}
		// Hiding is per viewer, so each joining player must hide every name in Vanish.vanished
		// himself; a vanished player who has left is not online to hide.
		if(!Vanish.vanished.isEmpty()) {
			for(String cu : Vanish.vanished) {
				Player cp = Bukkit.getPlayer(cu);
				if(cp != null) e.getPlayer().hidePlayer(cp);
			}
		}
		Player p = e.getPlayer();
		if(p.hasPermission("betteradmin.messages")) {
			p.sendMessage("§2[System]Welcome back - §6" + p.getName() + "§2!");
			if(Main.update == true) {
				p.sendMessage("§2[System]There is an update! Download it at https://www.spigotmc.org/resources/betteradmin.65264/");
			}
		}
		
	}
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent e) {
		FileConfiguration config = Main.p.getConfig();
		if(config.getBoolean("ShowCustomLeaveMessage")) {
			String jm = config.getString("CustomLeaveMessage");
			String message = jm.replace("%player%", e.getPlayer().getName());
			e.setQuitMessage(message);
		}
	}
}
