package de.Privotro.BetterAdmin.main;

import de.Privotro.BetterAdmin.Metrics.Metrics;
import de.Privotro.BetterAdmin.commands.Catch;
import de.Privotro.BetterAdmin.commands.ChatClear;
import de.Privotro.BetterAdmin.commands.Day;
import de.Privotro.BetterAdmin.commands.GetIP;
import de.Privotro.BetterAdmin.commands.Getinventory;
import de.Privotro.BetterAdmin.commands.Motd;
import de.Privotro.BetterAdmin.commands.MuteCommand;
import de.Privotro.BetterAdmin.commands.Nick;
import de.Privotro.BetterAdmin.commands.Vanish;
import de.Privotro.BetterAdmin.commands.maintance;
import de.Privotro.BetterAdmin.listeners.JoinListener;
import de.Privotro.BetterAdmin.listeners.ServerPingEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point: writes default messages into config.yml, copies them into the static fields
 * below and registers commands and listeners.
 */
public class Main extends JavaPlugin{
	
	/**The plugin which is extending the JavaPlugin. It will be set to the own class, if it is enabled*/
	public static Plugin p;
	
	
	//Catch
	/**If a caught player gets freed again, this will be the message.*/
	public static String CATCH_FREE;
	/**The message if the admin catched a player successfully (%player% will be replaced by the name of the catched player).*/
	public static String CATCH_SUCCES;
	/**If the player will not exist or will not be online, this message will be send.*/
	public static String PLAYER_NOT_ONLINE;
	/**If there is an error in the syntax, this will be send as a message.*/
	public static String WRONG_SYNTAX;
	/**If someone has no permission to do something, he will get this message.*/
	public static String NO_PERMISSION;
	/**You need to be a player message.*/
	public static String YOU_NEED_TO_BE_A_PLAYER;
	
	
	//Day
	public static String DAY_SUCCES;
	
	//Inventory
	public static String INVENTORY_SUCCES;
	
	//Updatechecker
	public static boolean enableupdatecheck = true;
	/**
	 * Written by the checkupdates thread and read by JoinListener on every join; it stays false
	 * while the update checker is turned off.
	 */
	public static boolean update;
	
	//IP
	/**When the IP is trying to be found it will send this message to the player..*/
	public static String IP_SUCCES;
	
	//MOTD
	/**If the player is changing the motd he will see this message.*/
	public static String MOTD_SUCCES;
	
	//Nickname
	/**If the nick is too long it will send this message.*/
	public static String NICK_TOO_LONG;
	/**If everything worked fine it will send this message.*/
	public static String NICK_SUCCES;
	
	//Vanish
	/**When vanish gets disabled..*/
	public static String VANISH_VISIBLE;
	/**When vanish gets enabled..*/
	public static String VANISH_INVISIBLE;
	
	//Chatclear
	/**If someone clears the chat..*/
	public static String CHATCLEAR_SUCCES;
	
	//Mute and maintance
	/**If somebody mutes the player.*/
	public static String MUTE_SUCCES;
	/**If somebody unmutes the player.*/
	public static String UNMUTE_SUCCES;
	/**If somebody tries to write something in the chat, while being muted.*/
	public static String YOU_ARE_MUTED;
	/**If someone tries to join while the maintance mode is active.*/
	public static String CURRENTLY_IS_MAINTANCE;
	/**when someone enables the maintance mode.*/
	public static String MAINTANCE_SUCCES;
	/**when someone disables the maintance mode.*/
	public static String MAINTANCE_DISABLED;
	/**when someone enables the global mute.*/
	public static String GLOBALMUTE_SUCCES;

	/**when someone disables the global mute.*/
	public static String UNGLOBALMUTE_SUCCES;
	/**when someone tries to write something in chat while global mute is activated.*/
	public static String CURRENTLY_IS_GLOBAL_MUTE;
	
	public void onEnable() {
		Metrics metrics = new Metrics(this);
		// The chart reports whether Enable-UpdateChecker is true in the config.
		metrics.addCustomChart(new Metrics.SimplePie("ipdatechecker", new Callable<String>() {
            @Override
            public String call() throws Exception {
                if(getConfig().getBoolean("Enable-UpdateChecker") == true) {
                	return "Using the UpdateChecker!";
                }
                else {
                	return "Not using the UpdateChecker :(";
                }
            }
        }));
		//Setting p (the Plugin) to the Main class.
		p = this;
		System.out.println("[BetterAdmin] BetterAdmin started!");
		// Each name must be declared as a command in plugin.yml, otherwise getCommand returns null
		// and setExecutor throws.
		this.getCommand("ip").setExecutor(new GetIP());
		PluginManager pluggi = Bukkit.getPluginManager();
		pluggi.registerEvents(new JoinListener(),this);
		pluggi.registerEvents(new ServerPingEvent(),this);
		// Each registration builds a new instance, so the listener and the executor for mute are
		// separate objects, and the same holds for maintance.
		pluggi.registerEvents(new MuteCommand(),this);
		pluggi.registerEvents(new maintance(),this);
		this.getCommand("day").setExecutor(new Day());
		this.getCommand("mute").setExecutor(new MuteCommand());
		this.getCommand("inventory").setExecutor(new Getinventory());
		this.getCommand("catch").setExecutor(new Catch());
		this.getCommand("vanish").setExecutor(new Vanish());
		this.getCommand("nick").setExecutor(new Nick());
		this.getCommand("motd").setExecutor(new Motd());
		this.getCommand("chatclear").setExecutor(new ChatClear());
		this.getCommand("maintance").setExecutor(new maintance());
		FileConfiguration config = this.getConfig();

		// A missing ShowCustomJoinMessage marks a first run: the bundled default config is saved
		// and the custom join message starts switched off.
		if (!config.isSet("ShowCustomJoinMessage")) {
			config.options()
					.header("Welcome to the config file! Here you can change the JoinMessage! Set ShowCustomJoinMessage to true and change the custom JoinMessage!"
							               + "If you want you can customize the messages.");
			config.options().copyDefaults(true);
			config.options().copyHeader(true);
			saveDefaultConfig();

			config.set("ShowCustomJoinMessage", false);
		}
		if (!config.isSet("CustomJoinMessage")) {
			config.set("CustomJoinMessage", "§elol %player% joined");

		}
		// Each group is written only if its first key is missing, so existing edited messages are
		// kept and older configs gain only the new groups. If the first key exists, missing keys
		// later in the group are not filled in.
		if(!config.isSet("CATCH-FREE")) {
			//Catch
			config.set("CATCH-FREE", "§2[System]§6%player% is now free again! Let him run!");
			config.set("CATCH-SUCCES", "§2Caught %player%!" + "Use §6/catch %player% §2again to let him free!");
			config.set("PLAYER-NOT-ONLINE", "§4This player isn't online or doesn't exist!");
			config.set("WRONG-SYNTAX", "§4Please use §6%syntax%§4!");
			config.set("NO-PERMISSION", "§4You don't have the permission to do that!");
			config.set("YOU-NEED-TO-BE-A-PLAYER", "§4You need to be a player to do that!");
			//Day
			config.set("DAY-SUCCES", "§eNow it's day!");
			//Inventory
			config.set("INVENTORY-SUCCES", "§2Opened §6%target%'s §2inventory!");
			//IP
			config.set("IP-SUCCES","§2%target%§6's IP adress is %ip% and his/her host is %host%!");
			config.set("MOTD-SUCCES", "§2The new MOTD is %motd%§r§2!");
			// The 16 here is message text only; changing it changes no check in this class.
			config.set("NICK-TOO-LONG", "§4Your nickname cannot be longer than 16 characters!");
			config.set("NICK-SUCCES", "§2Your new nickname is §6%nick%§2!");
			config.set("VANISH-VISIBLE", "§2You are now visible!");
			config.set("VANISH-INVISIBLE", "§2You are now invisible!");
			config.set("CHATCLEAR-SUCCES", "§2§lYou cleared the chat!");
			config.set("ShowCustomLeaveMessage", false);
			config.set("CustomLeaveMessage", "§4%player% left the server. :(");
		}
		if(!config.isSet("MUTE-SUCCES")) {
			config.set("MUTE-SUCCES", "§6Muted the player §9%player%§6!");
			config.set("UNMUTE-SUCCES", "§6Unmuted the player §9%player%§6!");
			config.set("YOU-ARE-MUTED", "§4Sorry but currently you are muted...");
			config.set("CURRENTLY-IS-MAINTANCE", "§4Sorry currently maintance mode is activated. - Come back §6later§4!");
			config.set("MAINTANCE-SUCCES", "§6Now the maintance mode is active. Every player got kicked and nobody will be able to join anymore without having the permission betteradmin.bypassmaintance .");
			config.set("MAINTANCE-DISABLED", "§2Disabled the maintance mode. Now everybody can join again!");
		}
		if(!config.isSet("GLOBAL-MUTE-SUCCES")) {
			config.set("GLOBAL-MUTE-SUCCES", "§6Now everyone is muted." + "Use §9/mute global §6again to stop it.");
			config.set("GLOBAL-UNMUTE-SUCCES", "§6Now everyone can chat again." + "(The ones who were muted are still");
			config.set("CURRENTLY-IS-GLOBAL-MUTE", "§4Sorry you can't chat right now because the whole chat is muted!");
			}
		if(!config.isSet("Enable-UpdateChecker")) {
			config.set("Enable-UpdateChecker", true);
				}
	
		
		// Saves the defaults added above before they are read back, so every key written here
		// yields a string below.
		saveConfig();
		// These fields are filled only here, so later edits to config.yml are not picked up until
		// onEnable runs again.
		CATCH_FREE = config.getString("CATCH-FREE");
		CATCH_SUCCES = config.getString("CATCH-SUCCES");
		PLAYER_NOT_ONLINE = config.getString("PLAYER-NOT-ONLINE");
		WRONG_SYNTAX = config.getString("WRONG-SYNTAX");
		NO_PERMISSION = config.getString("NO-PERMISSION");
		YOU_NEED_TO_BE_A_PLAYER = config.getString("YOU-NEED-TO-BE-A-PLAYER");
		//Day
		DAY_SUCCES = config.getString("DAY-SUCCES");
		//Inventory
		INVENTORY_SUCCES = config.getString("INVENTORY-SUCCES");
		//IP
		IP_SUCCES = config.getString("IP-SUCCES");
		//Nickname
		NICK_TOO_LONG = config.getString("NICK-TOO-LONG");
		NICK_SUCCES = config.getString("NICK-SUCCES");
		//Vanish
		VANISH_VISIBLE = config.getString("VANISH-VISIBLE");
		//MOTD
		MOTD_SUCCES = config.getString("MOTD-SUCCES");
		//Vanish
		VANISH_INVISIBLE = config.getString("VANISH-INVISIBLE");
		//Chatclear
		CHATCLEAR_SUCCES = config.getString("CHATCLEAR-SUCCES");
		//Mute and maintance
		MUTE_SUCCES = config.getString("MUTE-SUCCES");
		UNMUTE_SUCCES = config.getString("UNMUTE-SUCCES");
		YOU_ARE_MUTED = config.getString("YOU-ARE-MUTED");
		CURRENTLY_IS_MAINTANCE = config.getString("CURRENTLY-IS-MAINTANCE");
		MAINTANCE_DISABLED = config.getString("MAINTANCE-DISABLED");
		MAINTANCE_SUCCES = config.getString("MAINTANCE-SUCCES");
		GLOBALMUTE_SUCCES = config.getString("GLOBAL-MUTE-SUCCES");
		UNGLOBALMUTE_SUCCES = config.getString("GLOBAL-UNMUTE-SUCCES");
		CURRENTLY_IS_GLOBAL_MUTE = config.getString("CURRENTLY-IS-GLOBAL-MUTE");
		// The check runs on its own thread so the network request does not hold up enabling; it
		// starts once the config above is set and saved, as it reads Enable-UpdateChecker.
		checkupdates.start();
		
	}

	public void onDisable() {
		// Writes the in-memory config back so values set with config.set while running are kept.
		saveConfig();
		System.out.println("[BetterAdmin]Bye bye!");

		saveConfig();

	}
	/** Asks spigot for the latest version and compares it with currentversion. */
	Thread checkupdates = new Thread() {
		// Compared as an exact string with the remote version, so any difference, older or newer,
		// counts as an update. It must match this plugin's published version.
		String currentversion = "1.6.1";
		public void run() {
			// The config is read on the update thread, not the server thread.
			if(getConfig().getBoolean("Enable-UpdateChecker") == true) {
		
			URL url = null;
			try {
				// The Spigot legacy endpoint returns the latest published version of resource
				// 65264 as one line of plain text.
				url = new URL("https://api.spigotmc.org/legacy/update.php?resource=65264");
			} catch (MalformedURLException e1) {
			}
			URLConnection conn = null;
			try {
				conn = url.openConnection();
			} catch (IOException e1) {
			 }
			BufferedReader br = null;
			try {
				br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String latestVersion = br.readLine();
				if(latestVersion.equals(currentversion)) {
					System.out.println("[BetterAdmin]" + "No Updates aviable");
					update = false;
				}
				else {
					System.out.println("[BetterAdmin]" + "There is an update! Download it at https://www.spigotmc.org/resources/betteradmin.65264/");
					update = true;
				}
			} catch (IOException e1) {
			} finally {
				if(br != null) try { br.close(); } catch (IOException e1) {}
			}
			}
			else {
				System.out.println("[BetterAdmin]There could be an update.Enable the updatechecker to get notified when an update came out!");
			}
				
		
			
		}
	};

}
