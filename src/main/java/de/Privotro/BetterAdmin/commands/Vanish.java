/*
 * Toggles whether the sending player is hidden from others, recording hidden players by name in
 * the static vanished list. Hiding and showing loop over the players online at that moment, so
 * anyone who joins later is not affected by this call.
 */
package de.Privotro.BetterAdmin.commands;

import de.Privotro.BetterAdmin.main.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Vanish implements CommandExecutor {
	
	public static ArrayList<String> vanished = new ArrayList<>();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label,
			String[] args) {
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("betteradmin.vanish")) {
				// Arguments are not checked; anything typed after the command is ignored and the
				// call just flips the state.
				if(vanished.contains(p.getName())) {
					
					for(Player cp : Bukkit.getOnlinePlayers()) {
						cp.showPlayer(p);
					}
					
					p.sendMessage(Main.VANISH_VISIBLE);
					vanished.remove(p.getName());
				} else {
					
					for(Player cp : Bukkit.getOnlinePlayers()) {
						cp.hidePlayer(p);
					}
					
					vanished.add(p.getName());
					p.sendMessage(Main.VANISH_INVISIBLE);
				}
			} else p.sendMessage(Main.NO_PERMISSION);
		} else sender.sendMessage(Main.YOU_NEED_TO_BE_A_PLAYER);
		
		return false;
	}
}
