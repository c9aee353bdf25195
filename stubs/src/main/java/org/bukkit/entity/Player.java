// Stand-in of the server API (stubs/, see README): only what the plug-in calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
	Location getLocation();

	World getWorld();

	/** Changes what this player's client shows at the location, not the world. */
	void sendBlockChange(Location location, Material material, byte data);

	void hidePlayer(Player player);

	void showPlayer(Player player);

	void kickPlayer(String message);

	PlayerInventory getInventory();

	InventoryView openInventory(Inventory inventory);

	InetSocketAddress getAddress();

	String getDisplayName();

	void setDisplayName(String name);
}
