/*
 * Answers /ip from a player holding betteradmin.ip with one online target's IP and host name,
 * filled into the IP_SUCCES template. Console senders, a missing permission, a wrong argument
 * count or an unknown name each get one of Main's messages instead.
 */
package de.Privotro.BetterAdmin.commands;

import de.Privotro.BetterAdmin.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GetIP implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label,
			String[] args) {
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("betteradmin.ip")) {
				if(args.length == 1) {
					Player t = Bukkit.getPlayer(args[0]);
					if(t != null) {
						String ip = t.getAddress().getAddress().getHostAddress();
						String host = t.getAddress().getHostName();
						p.sendMessage(Main.IP_SUCCES.replace("%target%", t.getName()).replace("%ip%", ip).replace("%host%", host));
					} else p.sendMessage(Main.PLAYER_NOT_ONLINE);
				} else {
					String syntax = "/ip [Nickname]";
					p.sendMessage(Main.WRONG_SYNTAX.replace("%syntax%", syntax));
				}
			} else p.sendMessage(Main.NO_PERMISSION);
		} else sender.sendMessage(Main.YOU_NEED_TO_BE_A_PLAYER);
		
		return false;
	}

}
