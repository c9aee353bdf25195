/*
 * Clears chat for everyone: a permitted player running /chatclear with no arguments broadcasts 300
 * blank lines to all online players, pushing earlier messages out of view, and then gets a
 * confirmation.
 */
package de.Privotro.BetterAdmin.commands;

import de.Privotro.BetterAdmin.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatClear implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label,
			String[] args) {
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("betteradmin.chatclear")) {
				// Any argument at all is treated as wrong syntax and nothing is broadcast.
				if(args.length == 0) {
					for(int a = 0; a < 300; a++) Bukkit.broadcastMessage(" ");
					p.sendMessage(Main.CHATCLEAR_SUCCES);
				} else {
					String syntax = "/chatclear";
					p.sendMessage(Main.WRONG_SYNTAX.replace("%syntax%", syntax));
				}
			} else p.sendMessage(Main.NO_PERMISSION);
		} else sender.sendMessage(Main.YOU_NEED_TO_BE_A_PLAYER);
		
		return false;
	}

}
