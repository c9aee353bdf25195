/*
 * Lets a permitted player set a custom message text from the command arguments, keeping it in the
 * public static cmotds with cmotd marking that one has been set.
 */
package de.Privotro.BetterAdmin.commands;

import de.Privotro.BetterAdmin.main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Motd implements CommandExecutor {
	
	/**
	 * Stays false until the first successful /motd; nothing in this class resets it.
	 */
	public static boolean cmotd = false;
	public static String cmotds;

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label,
			String[] args) {
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("betteradmin.motd")) {
				// Arguments are joined with a space after each, then & becomes §: args "&aHello",
				// "World" give "§aHello World ", trailing space included.
				if(args.length > 0) {
					String text = "";

		            for(String cl : args) {
		                text = text + cl + " ";
		            }
					
					String mid = text.replace("&", "§");
					cmotds = mid;
					cmotd = true;
					p.sendMessage(Main.MOTD_SUCCES.replace("%motd%", mid));
				} else {
					String syntax = "/motd [NEW MOTD]";
					p.sendMessage(Main.WRONG_SYNTAX.replace("%syntax%", syntax));
				}
			} else p.sendMessage(Main.NO_PERMISSION);
		} else sender.sendMessage(Main.YOU_NEED_TO_BE_A_PLAYER);
		
		return false;
	}

}
