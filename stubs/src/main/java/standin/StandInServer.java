// Stand-in of a Minecraft server (stubs/, see README), for running and testing the plug-in here.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in of a Minecraft server, for running and testing the plug-in here:
 * it loads the plug-in jar as a server does and takes console lines for its players. Every effect
 * is printed as a line that starts with whoever gets or sees it.
 */
public class StandInServer implements Server, PluginManager {
	static final String MOTD = "A Minecraft Server";
	final World world = new World() {
		public void setTime(long time) {
			// Only prints the time; unlike Bukkit's World.setTime, nothing in this world changes.
			System.out.println("[world] time set to " + time);
		}

		/** A flat world: grass below the players' feet at y 64, air from there up. */
		public Block getBlockAt(int x, int y, int z) {
			final Material type = y < 64 ? Material.GRASS : Material.AIR;
			return new Block() {
				public Material getType() {
					return type;
				}

				// Every block reports data 0 here, while Bukkit's Block.getData gives the block's
				// stored data value.
				public byte getData() {
					return 0;
				}
			};
		}
	};
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};
	private final List<StandInPlayer> online = new ArrayList<StandInPlayer>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final JavaPlugin plugin;
	private int nextPort = 50000;

	/** Loads the plug-in from its jar in a class loader of its own, with its folder in pluginsFolder, and enables it. */
	@SuppressWarnings("unchecked")
	public StandInServer(File jar, File pluginsFolder) throws Exception {
		Bukkit.setServer(this);
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		for(Map.Entry<String, Map<String, String>> command : declared.entrySet()) {
			commands.put(command.getKey(), new PluginCommand(command.getValue().get("usage")));
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")), commands);
		plugin.onEnable();
	}

	/** Runs one console line (see README); false once the server has stopped. */
	public boolean line(String line) {
		String[] words = line.trim().split(" +");
		int colon = line.indexOf(": ");
		String name = words[0].equals("quit") && words.length > 1 ? words[1] : colon > 0 ? line.substring(0, colon) : null;
		StandInPlayer player = name == null ? null : (StandInPlayer) getPlayer(name);
		if(words[0].equals("stop")) {
			plugin.onDisable();
			return false;
		} else if(words[0].equals("ping")) {
			System.out.println("[ping] " + fire(new ServerListPingEvent(MOTD)).getMotd());
		} else if(words[0].equals("join") && words.length > 1) {
			join(new StandInPlayer(this, words[1], Arrays.asList(words).subList(2, words.length), nextPort++));
		} else if(line.startsWith("/")) {
			command(console, line.substring(1));
		} else if(player == null) {
			System.out.println("[server] no such line or player: " + line);
		} else if(words[0].equals("quit")) {
			quit(player);
		} else if(line.startsWith("/", colon + 2)) {
			command(player, line.substring(colon + 3));
		} else {
			PlayerChatEvent chat = fire(new PlayerChatEvent(player, line.substring(colon + 2)));
			if(!chat.isCancelled()) broadcastMessage("<" + player.getDisplayName() + "> " + chat.getMessage());
		}
		return true;
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if(command == null) sender.sendMessage("Unknown command.");
		else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private void join(StandInPlayer player) {
		online.add(player);
		announce(fire(new PlayerJoinEvent(player, "§e" + player.getName() + " joined the game")).getJoinMessage());
	}

	void quit(StandInPlayer player) {
		online.remove(player);
		announce(fire(new PlayerQuitEvent(player, "§e" + player.getName() + " left the game")).getQuitMessage());
	}

	private void announce(String message) {
		if(message != null && !message.isEmpty()) broadcastMessage(message);
	}

	/** Hands the event to every handler of its type, in the order of registration, and returns it. */
	private <T> T fire(T event) {
		// Handlers run in registration order for every event that is an instance of their
		// parameter type, whereas Bukkit orders them by EventPriority and skips handlers marked
		// ignoreCancelled once the event is cancelled.
		for(Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if(!method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				method.invoke(handler[0], event);
			} catch(Exception e) {
				System.out.println("[server] could not pass " + event.getClass().getSimpleName() + " to "
						+ handler[0].getClass().getName() + ": " + (e.getCause() == null ? e : e.getCause()));
			}
		}
		return event;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned and the plugin argument is ignored, whereas Bukkit also
		// registers non-public @EventHandler methods and ties each one to its plugin.
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class)) handlers.add(new Object[] {listener, method});
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Player getPlayer(String name) {
		List<Player> starting = new ArrayList<Player>();
		for(StandInPlayer player : online) {
			if(player.getName().equalsIgnoreCase(name)) return player;
			if(player.getName().toLowerCase().startsWith(name.toLowerCase())) starting.add(player);
		}
		// Two or more prefix matches give null here, whereas Bukkit picks the matching player
		// whose name is closest in length to the one asked for.
		return starting.size() == 1 ? starting.get(0) : null;
	}

	public int broadcastMessage(String message) {
		Collection<StandInPlayer> players = getOnlinePlayers();
		for(Player player : players) player.sendMessage(message);
		return players.size();
	}

	/** A copy, so that a kick while looping over it is safe. */
	public Collection<StandInPlayer> getOnlinePlayers() {
		return new ArrayList<StandInPlayer>(online);
	}

	/** java @stubs/jvm.args -jar stubs/target/standin-server.jar PLUGIN.jar [UPDATE-VERSION] */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		if(args.length > 1) UpdateApi.start(args[1]);
		StandInServer server = new StandInServer(new File(args[0]), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while((line = in.readLine()) != null && server.line(line)) {
		}
		if(line == null) server.line("stop");
		System.exit(0);
	}
}
