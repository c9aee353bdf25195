/*
 * Toggles a static maintenance flag and enforces it through join and quit handlers. Turning it on
 * kicks every online player lacking the bypass permission. While it stays on, such players are
 * kicked as they join, and their join and quit broadcasts are blanked so the kicks pass silently.
 * Turning it off only clears the flag and informs the sender.
 */
package de.Privotro.BetterAdmin.commands;

import de.Privotro.BetterAdmin.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class maintance implements CommandExecutor, Listener {
	
	public static boolean maintance = false;

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label,
			String[] args) {
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("betteradmin.maintance")) {
				if(!maintance) {
					
					maintance = true;
					
					for(Player cp : Bukkit.getOnlinePlayers()) {
						if(!cp.hasPermission("betteradmin.bypassmaintance")) {
							cp.kickPlayer(Main.CURRENTLY_IS_MAINTANCE);
						}
					}
					
					p.sendMessage(Main.MAINTANCE_SUCCES);
				} else {
					maintance = false;
					p.sendMessage(Main.MAINTANCE_DISABLED);
				}
				
			} else p.sendMessage(Main.NO_PERMISSION);
		} else sender.sendMessage(Main.YOU_NEED_TO_BE_A_PLAYER);
		
		return false;
	}
	
	/*****EVENTS*******/
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		if(maintance && !e.getPlayer().hasPermission("betteradmin.bypassmaintance")) {
			e.getPlayer().kickPlayer(Main.CURRENTLY_IS_MAINTANCE);
			// Emptying the join message suppresses the announcement for the kicked player; the
			// quit handler below does the same for the disconnect the kick causes.
			e.setJoinMessage("");
		}
	}
	
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent e) {
		if(maintance && !e.getPlayer().hasPermission("betteradmin.bypassmaintance")) {
			e.setQuitMessage("");
		}
	}

}
