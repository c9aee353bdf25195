/*
 * Sets the sending player's display name to the single argument when he holds betteradmin.nick,
 * refusing names over 16 characters; each failed check sends one of Main's messages and leaves the
 * name unchanged.
 */
package de.Privotro.BetterAdmin.commands;

import de.Privotro.BetterAdmin.main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Nick implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label,
			String[] args) {
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("betteradmin.nick")) {
				if(args.length == 1) {
					// The limit of 16 characters is the one that NICK-TOO-LONG names.
					if(args[0].length() > 16) {
						p.sendMessage(Main.NICK_TOO_LONG);
					} else {
						// The chat shows the display name.
						p.setDisplayName(args[0]);
						p.sendMessage(Main.NICK_SUCCES.replace("%nick%", args[0]));
					}
				} else {
					String syntax = "/nick [Nickname]";
					p.sendMessage(Main.WRONG_SYNTAX.replace("%syntax%", syntax));
				}
			} else p.sendMessage(Main.NO_PERMISSION);
		} else sender.sendMessage(Main.YOU_NEED_TO_BE_A_PLAYER);
		
		return false;
	}

}
