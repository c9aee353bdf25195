/*
 * Handles /mute and filters chat. The command toggles either a player's name in the static muted
 * list or, with the argument global, the static globalmute flag. The chat handler reads both on
 * each message and cancels it when they apply. No arguments shows help, and more than one argument
 * shows the syntax message.
 */
package de.Privotro.BetterAdmin.commands;

import de.Privotro.BetterAdmin.main.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class MuteCommand implements Listener, CommandExecutor {
	
	public static ArrayList<String> muted = new ArrayList<>();
	public static boolean globalmute = false;
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label,
			String[] args) {
		
		
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("betteradmin.mute")) {
				if(args.length == 0) {
					String m = "§6§lMute command!" + System.lineSeparator();
					String mh = "§9/mute §6 for help" + System.lineSeparator();
					String mp = "§6/mute [Nickname] §9to mute or unmute a player!";
					p.sendMessage(m + mh + mp);
				} else if(args.length == 1) {
					
					// The word global is checked first and case-insensitively, so a player whose
					// name is global cannot be muted individually through this command.
					if(args[0].equalsIgnoreCase("global") && args.length == 1) {
						if(globalmute) {
							//SUCCES UNMUTE GLOBAL
							globalmute = false;
							p.sendMessage(Main.UNGLOBALMUTE_SUCCES);
						} else {
							//SUCCES MUTE GLOBAL 
							globalmute = true;
							p.sendMessage(Main.GLOBALMUTE_SUCCES);
						}
					} else {
						
						Player t = Bukkit.getPlayer(args[0]);
						if(t != null) {
							// Mutes are keyed by name and kept in memory, so a player stays muted
							// after rejoining until the command is run on them again.
							if(muted.contains(t.getName())) {
								
								muted.remove(t.getName());
								p.sendMessage(Main.UNMUTE_SUCCES.replace("%player%", t.getName()));
								
							} else if(!muted.contains(t.getName())) {
								
								muted.add(t.getName());
								p.sendMessage(Main.MUTE_SUCCES.replace("%player%", t.getName()));
								
							}
						} else p.sendMessage(Main.PLAYER_NOT_ONLINE);
					}
					
				} else {
					String syntax = "/mute";
					p.sendMessage(Main.WRONG_SYNTAX.replace("%syntax%", syntax));
				}
				
			} else p.sendMessage(Main.NO_PERMISSION);
		} else sender.sendMessage(Main.YOU_NEED_TO_BE_A_PLAYER);
		
		return false;
	}
	
	@EventHandler
	public void onPlayerChat(PlayerChatEvent e) {
		// With global mute off only listed players are silenced; with it on the list is not
		// consulted and the bypass permission alone decides who may speak.
		if(!globalmute) {
			Player p = e.getPlayer();
			if(muted.contains(p.getName())) {
				
				// Cancelling the event stops the message from being delivered, and the sender
				// alone is told why.
				e.setCancelled(true);
				p.sendMessage(Main.YOU_ARE_MUTED);
				
			}
		} else {
			if(!e.getPlayer().hasPermission("betteradmin.bypassglobalmute")) {
			e.setCancelled(true);
			e.getPlayer().sendMessage(Main.CURRENTLY_IS_GLOBAL_MUTE);
			}
		}
	}

}
