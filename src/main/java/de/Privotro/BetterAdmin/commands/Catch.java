/*
 * Toggles a client-side cage of barrier blocks around an online player named by the sole argument.
 * The sender must be a player with the catch permission. The target's name in the static catched
 * list records who is caged, and each call flips that state. Every block change is sent only to
 * the target through sendBlockChange, so the server world is not altered and other players see
 * nothing. Both branches compute the same ten positions from the target's current location, so any
 * change to the cage shape must be made in both.
 */
package de.Privotro.BetterAdmin.commands;

import de.Privotro.BetterAdmin.main.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Catch implements CommandExecutor {
	
	/**
	 * Names of caged players, held statically across calls; membership decides whether the next
	 * call on a player cages or frees them.
	 */
	public static ArrayList<String> catched = new ArrayList<>();

	@SuppressWarnings({ "deprecation", "unused" })
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label,
			String[] args) {
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("betteradmin.catch")) {
				if(args.length == 1) {
					// getPlayer yields null when no online player matches the argument, which
					// leads to the not-online message instead of any block changes.
					Player t = Bukkit.getPlayer(args[0]);
					if(t != null) {
						if(catched.contains(t.getName())) {
							
							// The name is removed before the blocks are cleared, so the next call
							// on this player cages them again.
							catched.remove(t.getName());
							
							// loc is the block under the feet and loc1 the east neighbour at feet
							// level; every other position below is an offset from one of these
							// two.
							Location loc = t.getLocation();
							loc.setY(loc.getY() - 1);
							
							Location loc1 = t.getLocation();
							loc1.setX(loc1.getX() + 1);
							
							// For a player standing at (10, 64, 20): floor (10, 63, 20);
							// feet-level walls (11, 64, 20), (9, 64, 20), (10, 64, 21), (10, 64,
							// 19); head-level walls at the same x and z with y 65; roof (10, 66,
							// 20), two above the feet. The diagonal corners are left open.
							Location loc2 = new Location(t.getWorld(), loc.getX() - 1, loc.getY() + 1, loc.getZ());
							Location loc3 = new Location(t.getWorld(), loc.getX(), loc.getY() + 1, loc.getZ() + 1);
							Location loc4 = new Location(t.getWorld(), loc.getX(), loc.getY() + 1, loc.getZ() - 1);
							Location loc5 = new Location(t.getWorld(), loc1.getX(), loc1.getY() +1 , loc1.getZ());
							Location loc6 = new Location(t.getWorld(), loc2.getX(), loc2.getY() + 1, loc2.getZ());
							Location loc7 = new Location(t.getWorld(), loc3.getX(), loc3.getY() + 1, loc3.getZ());
							Location loc8 = new Location(t.getWorld(), loc4.getX(), loc4.getY() + 1, loc4.getZ());
							Location loc9 = new Location(t.getWorld(), loc.getX(),  loc.getY() + 3, loc.getZ());
							
							// The release positions are recomputed from the player's current
							// location, so they line up only if the player is still in the cage.
							// The floor gets back the world's real block, the rest becomes air.
							t.sendBlockChange(loc, loc.getBlock().getType(), loc.getBlock().getData());
							t.sendBlockChange(loc1, Material.AIR, (byte) 0);
							t.sendBlockChange(loc2, Material.AIR, (byte) 0);
							t.sendBlockChange(loc3, Material.AIR, (byte) 0);
							t.sendBlockChange(loc4, Material.AIR, (byte) 0);
							t.sendBlockChange(loc5, Material.AIR, (byte) 0);
							t.sendBlockChange(loc6, Material.AIR, (byte) 0);
							t.sendBlockChange(loc7, Material.AIR, (byte) 0);
							t.sendBlockChange(loc8, Material.AIR, (byte) 0);
							t.sendBlockChange(loc9, Material.AIR, (byte) 0);
							
							p.sendMessage(Main.CATCH_FREE.replace("%player%", t.getName()));
						} else {
							// Same positions as the freeing branch, built from where the target
							// stands at the moment of catching, so the cage is centred on that
							// spot.
							Location loc = t.getLocation();
							loc.setY(loc.getY() - 1);
							
							Location loc1 = t.getLocation();
							loc1.setX(loc1.getX() + 1);
							
							Location loc2 = new Location(t.getWorld(), loc.getX() - 1, loc.getY() + 1, loc.getZ());
							Location loc3 = new Location(t.getWorld(), loc.getX(), loc.getY() + 1, loc.getZ() + 1);
							Location loc4 = new Location(t.getWorld(), loc.getX(), loc.getY() + 1, loc.getZ() - 1);
							Location loc5 = new Location(t.getWorld(), loc1.getX(), loc1.getY() +1 , loc1.getZ());
							Location loc6 = new Location(t.getWorld(), loc2.getX(), loc2.getY() + 1, loc2.getZ());
							Location loc7 = new Location(t.getWorld(), loc3.getX(), loc3.getY() + 1, loc3.getZ());
							Location loc8 = new Location(t.getWorld(), loc4.getX(), loc4.getY() + 1, loc4.getZ());
							Location loc9 = new Location(t.getWorld(), loc.getX(),  loc.getY() + 3, loc.getZ());
							
							// Barrier blocks are invisible but solid to the client, so the target
							// sees no cage while the server still keeps the real blocks at these
							// spots.
							t.sendBlockChange(loc, Material.BARRIER, (byte) 0);
							t.sendBlockChange(loc1, Material.BARRIER, (byte) 0);
							t.sendBlockChange(loc2, Material.BARRIER, (byte) 0);
							t.sendBlockChange(loc3, Material.BARRIER, (byte) 0);
							t.sendBlockChange(loc4, Material.BARRIER, (byte) 0);
							t.sendBlockChange(loc5, Material.BARRIER, (byte) 0);
							t.sendBlockChange(loc6, Material.BARRIER, (byte) 0);
							t.sendBlockChange(loc7, Material.BARRIER, (byte) 0);
							t.sendBlockChange(loc8, Material.BARRIER, (byte) 0);
							t.sendBlockChange(loc9, Material.BARRIER, (byte) 0);
							
							catched.add(t.getName());
							p.sendMessage(Main.CATCH_SUCCES.replace("%player%", t.getName()));
						}
					} else p.sendMessage(Main.PLAYER_NOT_ONLINE);
				} else {
					String syntax = "/catch [Nickname]";
					p.sendMessage(Main.WRONG_SYNTAX.replace("%syntax%", syntax));
				}
			} else p.sendMessage(Main.NO_PERMISSION);
		} else sender.sendMessage(Main.YOU_NEED_TO_BE_A_PLAYER);
		
		// Returning true tells Bukkit that the command was handled, so it sends no usage text.
		return true;
	}

}
