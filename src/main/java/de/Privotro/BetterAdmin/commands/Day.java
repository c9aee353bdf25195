/*
 * Sets the time of the sender's own world to 1000 ticks, early morning, when a permitted player
 * runs /day with no arguments. Other worlds keep their time, and arguments yield the syntax
 * message.
 */
package de.Privotro.BetterAdmin.commands;

import de.Privotro.BetterAdmin.main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Day implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label,
			String[] args) {
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("betteradmin.day")) {
				if(args.length == 0) {
					// setTime sets an absolute time of day, so the result is the same whatever the
					// current time is.
					p.getWorld().setTime(1000);
					p.sendMessage(Main.DAY_SUCCES);
				} else {
					String syntax = "/day";
					p.sendMessage(Main.WRONG_SYNTAX.replace("%syntax%", syntax));
				}
			} else p.sendMessage(Main.NO_PERMISSION);
		} else sender.sendMessage(Main.YOU_NEED_TO_BE_A_PLAYER);
		
		return false;
	}

}
