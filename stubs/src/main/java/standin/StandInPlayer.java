// Stand-in of a Minecraft server (stubs/, see README): its player.
package standin;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in server's player: stands at 10, 64, 10, connects from the loopback
 * address, has the permissions given when joining (op: all of them) and prints what he gets or sees.
 */
public class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	private final List<String> permissions;
	private final InetSocketAddress address;
	private String displayName;
	private final PlayerInventory inventory = new PlayerInventory() {
		public String toString() {
			return name + "'s inventory";
		}
	};

	StandInPlayer(StandInServer server, String name, List<String> permissions, int port) {
		this.server = server;
		this.name = name;
		this.displayName = name;
		this.permissions = permissions;
		this.address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
	}

	private void show(String effect) {
		System.out.println("[" + name + "] " + effect);
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		show(message);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains("op") || permissions.contains(permission);
	}

	public Location getLocation() {
		// Always the same spot in this stub, unlike Bukkit, which gives where the player stands.
		return new Location(server.world, 10, 64, 10);
	}

	public World getWorld() {
		return server.world;
	}

	public void sendBlockChange(Location location, Material material, byte data) {
		show("block " + (int) Math.floor(location.getX()) + ", " + (int) Math.floor(location.getY()) + ", "
				+ (int) Math.floor(location.getZ()) + " is " + material);
	}

	/**
	 * Only prints here; Bukkit hides the player from this one's client.
	 */
	public void hidePlayer(Player player) {
		show("no longer sees " + player.getName());
	}

	public void showPlayer(Player player) {
		show("sees " + player.getName() + " again");
	}

	/**
	 * Prints and removes him through the server, where Bukkit disconnects the client.
	 */
	public void kickPlayer(String message) {
		show("kicked: " + message);
		server.quit(this);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public InventoryView openInventory(Inventory inventory) {
		show("opens " + inventory);
		return new InventoryView() {
		};
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}
}
