/*
 * Drives the built plug-in jar through StandInServer with scripted console lines and asserts on
 * the text that the server and its players print. run swaps System.out for an in-memory buffer,
 * feeds each line, stops the server and restores the console, so each test reads one transcript.
 * count matches whole lines, which lets tests check how often a message appeared. The update tests
 * start a local web server and call the jar's checker class by reflection.
 */
package de.Privotro.BetterAdmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import standin.StandInServer;
import standin.UpdateApi;

/** Runs the built plug-in jar in the stand-in server, as the README's start command does, one server a test. */
public class BetterAdminTest {
	/**
	 * Each test loads the plug-in from this packaged jar, so the build must produce it before the
	 * tests run.
	 */
	private static final File JAR = new File("target/BetterAdmin.jar");
	/**
	 * Command names without the slash; tests expect exactly 10 answers from these, so adding one
	 * means changing those counts.
	 */
	private static final String[] COMMANDS = {"ip", "day", "mute", "inventory", "catch", "vanish", "nick", "motd", "chatclear", "maintance"};

	/**
	 * A fresh directory for each test serves as the server's root, so config.yml never carries
	 * over between tests; runs within one test share it, which the update test relies on.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Holds everything printed during a test; each run appends, so a later run sees earlier text
	 * unless out.reset() is called first.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/** Starts the server, runs the console lines and stops it; "wait TEXT" waits until TEXT is printed. Returns all that was printed. */
	private String run(String... lines) throws Exception {
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			StandInServer server = new StandInServer(JAR, folder.getRoot());
			for(String line : lines) {
				// A wait line polls every 100 ms for at most 100 tries, about 10 seconds; if the
				// text never appears the loop just ends and the script goes on, so a later
				// assertion fails instead of the test hanging. It searches all of out, earlier
				// runs included.
				for(int i = 0; line.startsWith("wait ") && !printed().contains(line.substring(5)) && i < 100; i++) Thread.sleep(100);
				if(!line.startsWith("wait ")) server.line(line);
			}
			server.line("stop");
		} finally {
			System.setOut(console);
		}
		return printed();
	}

	private String printed() throws Exception {
		return out.toString("UTF-8");
	}

	private File config() {
		return new File(folder.getRoot(), "BetterAdmin/config.yml");
	}

	/**
	 * Counts lines equal to line in full: quoted text between ^ and $ in MULTILINE mode, so
	 * "[Alex]  " counts a blank chat line but not a longer line with that start.
	 */
	private static int count(String text, String line) {
		Matcher matcher = Pattern.compile("^" + Pattern.quote(line) + "$", Pattern.MULTILINE).matcher(text);
		int count = 0;
		while(matcher.find()) count++;
		return count;
	}

	@Test
	public void enablingWritesEveryMessageKeyAndAllTenCommandsAnswer() throws Exception {
		String[] lines = new String[COMMANDS.length];
		for(int i = 0; i < lines.length; i++) lines[i] = "/" + COMMANDS[i];
		// With no player sending, each of the 10 commands must answer the console once with the
		// player-only message.
		assertEquals(10, count(run(lines), "[console] §4You need to be a player to do that!"));
		String config = new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8);
		for(String key : ("ShowCustomJoinMessage CustomJoinMessage CATCH-FREE CATCH-SUCCES PLAYER-NOT-ONLINE WRONG-SYNTAX NO-PERMISSION"
				+ " YOU-NEED-TO-BE-A-PLAYER DAY-SUCCES INVENTORY-SUCCES IP-SUCCES MOTD-SUCCES NICK-TOO-LONG NICK-SUCCES VANISH-VISIBLE"
				+ " VANISH-INVISIBLE CHATCLEAR-SUCCES ShowCustomLeaveMessage CustomLeaveMessage MUTE-SUCCES UNMUTE-SUCCES YOU-ARE-MUTED"
				+ " CURRENTLY-IS-MAINTANCE MAINTANCE-SUCCES MAINTANCE-DISABLED GLOBAL-MUTE-SUCCES GLOBAL-UNMUTE-SUCCES"
				+ " CURRENTLY-IS-GLOBAL-MUTE Enable-UpdateChecker").split(" ")) {
			// The leading newline and ": " make each key match only as a whole top-level key; the
			// header comment puts even the first key after a newline.
			assertTrue(key, config.contains("\n" + key + ": "));
		}
		assertTrue(config.startsWith("# Welcome to the config file!"));
	}

	@Test
	public void stoppingSavesTheConfig() throws Exception {
		// Built without run, so this server prints to the real console; deleting the file written
		// at enabling shows that stop writes it again.
		StandInServer server = new StandInServer(JAR, folder.getRoot());
		assertTrue(config().delete());
		server.line("stop");
		assertTrue(new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8).contains("\nDAY-SUCCES: "));
	}

	@Test
	public void everyCommandChecksPermissionSyntaxAndTarget() throws Exception {
		String[] lines = new String[COMMANDS.length + 1];
		lines[0] = "join Steve";
		for(int i = 0; i < COMMANDS.length; i++) lines[i + 1] = "Steve: /" + COMMANDS[i];
		assertEquals(10, count(run(lines), "[Steve] §4You don't have the permission to do that!"));

		// Each input gives its command a wrong argument count, such as day with one argument,
		// paired with the syntax text it must show.
		String[][] syntax = {{"catch", "/catch [Nickname]"}, {"chatclear a", "/chatclear"}, {"day a", "/day"}, {"motd", "/motd [NEW MOTD]"},
				{"mute a b", "/mute"}, {"ip", "/ip [Nickname]"}, {"inventory", "/inventory [Nickname]"}, {"nick", "/nick [Nickname]"}};
		lines = new String[syntax.length + 5];
		lines[0] = "join Alex op";
		for(int i = 0; i < syntax.length; i++) lines[i + 1] = "Alex: /" + syntax[i][0];
		String[] targeted = {"catch", "mute", "ip", "inventory"};
		// Nobody is not online, so each of the 4 targeted commands reports a missing player.
		for(int i = 0; i < targeted.length; i++) lines[syntax.length + 1 + i] = "Alex: /" + targeted[i] + " Nobody";
		String output = run(lines);
		for(String[] command : syntax) assertEquals(command[1], 1, count(output, "[Alex] §4Please use §6" + command[1] + "§4!"));
		assertEquals(4, count(output, "[Alex] §4This player isn't online or doesn't exist!"));
	}

	@Test
	public void ipShowsTheTargetsAddressAndHost() throws Exception {
		assertTrue(run("join Steve op", "join Alex", "Steve: /ip Alex").contains("[Steve] §2Alex§6's IP adress is 127.0.0.1 and his/her host is localhost!"));
	}

	@Test
	public void inventoryOpensTheTargetsInventory() throws Exception {
		String output = run("join Steve op", "join Alex", "Steve: /inventory Alex");
		assertTrue(output.contains("[Steve] opens Alex's inventory\n[Steve] §2Opened §6Alex's §2inventory!"));
	}

	@Test
	public void nickChangesTheNameInChat() throws Exception {
		String output = run("join Steve op", "Steve: /nick Stevie", "Steve: hello");
		assertTrue(output.contains("[Steve] §2Your new nickname is §6Stevie§2!\n[Steve] <Stevie> hello"));
	}

	@Test
	public void nickLongerThanSixteenCharactersIsRefused() throws Exception {
		// Seventeen_Letters has 17 characters and must leave the name Steve; Sixteen_Letters_ has
		// exactly 16 and must be accepted.
		String output = run("join Steve op", "Steve: /nick Seventeen_Letters", "Steve: hello", "Steve: /nick Sixteen_Letters_", "Steve: hi");
		assertTrue(output.contains("[Steve] §4Your nickname cannot be longer than 16 characters!\n[Steve] <Steve> hello"));
		assertTrue(output.contains("[Steve] <Sixteen_Letters_> hi"));
	}

	@Test
	public void updateCheckTellsPlayersOfANewVersion() throws Exception {
		HttpsServer api = UpdateApi.start("1.7.0");
		try {
			String output = run("wait There is an update", "join Steve op");
			assertTrue(output.contains("[Steve] §2[System]Welcome back - §6Steve§2!\n[Steve] §2[System]There is an update!"));
		} finally {
			api.stop(0);
		}
		api = UpdateApi.start("1.6.1");
		try {
			// Cleared so that the first run's update text cannot trip the assertFalse below.
			out.reset();
			String output = run("wait No Updates aviable", "join Steve op");
			assertTrue(output.contains("No Updates aviable"));
			assertFalse(output.contains("[Steve] §2[System]There is an update!"));
		} finally {
			api.stop(0);
		}
		// Replaces this test's config with only the checker switched off.
		Files.write(config().toPath(), "Enable-UpdateChecker: false\n".getBytes(StandardCharsets.UTF_8));
		out.reset();
		assertTrue(run("wait There could be an update").contains("There could be an update."));
	}

	@Test
	public void checkForUpdateComparesTheFirstLineServed() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "update2\nmore".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
		try {
			assertTrue(check(url, "update2", 0));
			assertFalse(check(url, "update3", 0));
		} finally {
			server.stop(0);
		}
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			// The server is stopped, so the request fails and the check returns false; its error
			// text goes to the captured stream and is asserted below.
			assertFalse(check(url, "update2", 1));
		} finally {
			System.setOut(console);
		}
		assertTrue(printed().startsWith("Beim prüfen auf Updates gab es einen Fehler!"));
	}

	/** The library's Check.checkForUpdate, from the built jar, as a program that uses the library calls it. */
	private static boolean check(URL url, String expected, int language) throws Exception {
		// Loaded from the jar rather than the test classpath, so the copy shipped inside the
		// plug-in is what gets tested.
		Class<?> check = new URLClassLoader(new URL[] {JAR.toURI().toURL()}).loadClass("de.SylaVia.UpdateChecker.Packagethingorso.Check");
		return (Boolean) check.getMethod("checkForUpdate", URL.class, String.class, int.class).invoke(null, url, expected, language);
	}

	@Test
	public void catchCagesTheTargetAndFreesHimAgain() throws Exception {
		String output = run("join Steve op", "join Alex", "Steve: /catch Alex", "Steve: /catch Alex");
		// Around a player at 10, 64, 10: the floor below, four sides at each of two heights and
		// the block above, 10 in all, each sent once as BARRIER.
		String[] cage = {"10, 63, 10", "11, 64, 10", "9, 64, 10", "10, 64, 11", "10, 64, 9", "11, 65, 10", "9, 65, 10", "10, 65, 11", "10, 65, 9", "10, 66, 10"};
		for(String block : cage) assertEquals(block, 1, count(output, "[Alex] block " + block + " is BARRIER"));
		// Starts at 1: the floor at 10, 63, 10 is not expected back as AIR.
		for(int i = 1; i < cage.length; i++) assertEquals(cage[i], 1, count(output, "[Alex] block " + cage[i] + " is AIR"));
		assertTrue(output.contains("[Steve] §2Caught Alex!Use §6/catch Alex §2again to let him free!"));
		assertTrue(output.contains("[Steve] §2[System]§6Alex is now free again! Let him run!"));
		assertFalse(output.contains("[Steve] block"));
	}

	@Test
	public void chatclearSendsBlankLinesToEveryone() throws Exception {
		String output = run("join Steve op", "join Alex", "Steve: /chatclear");
		// Each online player gets 300 lines whose message is a single space, matched exactly by
		// count.
		assertEquals(300, count(output, "[Alex]  "));
		assertEquals(300, count(output, "[Steve]  "));
		// Order: Alex's last blank line, then Steve's confirmation, then the shutdown text that
		// stop prints.
		assertTrue(output.endsWith("[Alex]  \n[Steve] §2§lYou cleared the chat!\n[BetterAdmin]Bye bye!\n"));
	}

	@Test
	public void daySetsTheWorldsTime() throws Exception {
		assertTrue(run("join Steve op", "Steve: /day").contains("[world] time set to 1000\n[Steve] §eNow it's day!"));
	}

	@Test
	public void motdChangesWhatTheServerListShows() throws Exception {
		// Pings before and after /motd: first the default text, then the new one with &a turned
		// into §a and a trailing space.
		String output = run("ping", "join Steve op", "Steve: /motd Hi &athere", "ping");
		assertTrue(output.contains("[ping] A Minecraft Server\n"));
		assertTrue(output.contains("[Steve] §2The new MOTD is Hi §athere §r§2!"));
		assertTrue(output.contains("[ping] Hi §athere \n"));
	}

	@Test
	public void muteSilencesAPlayerOrEveryone() throws Exception {
		// Each /mute toggles: Alex's first message is blocked and his second shown; /mute global
		// blocks Alex but not Steve until toggled off.
		String output = run("join Steve op", "join Alex", "Steve: /mute Alex", "Alex: one", "Steve: /mute Alex", "Alex: two",
				"Steve: /mute global", "Alex: three", "Steve: four", "Steve: /mute global", "Alex: five", "Steve: /mute");
		assertTrue(output.contains("[Steve] §6Muted the player §9Alex§6!\n[Alex] §4Sorry but currently you are muted...\n[Steve] §6Unmuted"));
		assertTrue(output.contains("[Alex] <Alex> two"));
		assertTrue(output.contains("[Steve] §6Now everyone is muted.Use §9/mute global §6again to stop it.\n"
				+ "[Alex] §4Sorry you can't chat right now because the whole chat is muted!\n[Steve] <Steve> four"));
		assertTrue(output.contains("[Alex] <Alex> five"));
		assertFalse(output.contains("<Alex> one") || output.contains("<Alex> three"));
		assertTrue(output.contains("[Steve] §6§lMute command!"));
	}

	@Test
	public void vanishHidesTheSenderFromEveryoneAndLaterJoins() throws Exception {
		// Bob joins while Steve is hidden and must not see him either; Carl, joining after Steve
		// quits, needs only betteradmin.messages for the welcome.
		String output = run("join Steve op", "join Alex", "Steve: /vanish", "join Bob", "Steve: /vanish", "Steve: /vanish", "quit Steve",
				"join Carl betteradmin.messages");
		assertTrue(output.contains("[Alex] no longer sees Steve\n[Steve] §2You are now invisible!"));
		assertTrue(output.contains("[Bob] no longer sees Steve"));
		assertTrue(output.contains("[Alex] sees Steve again\n[Bob] sees Steve again\n[Steve] §2You are now visible!"));
		assertTrue(output.contains("[Carl] §2[System]Welcome back - §6Carl§2!"));
	}

	@Test
	public void maintanceKicksAndKeepsOutPlayersWithoutBypass() throws Exception {
		// Enabling kicks Alex, who lacks the bypass, and Bob is kicked on joining; the op Steve
		// stays, and after disabling Carl joins normally.
		String output = run("join Steve op", "join Alex", "Steve: /maintance", "join Bob", "Steve: /maintance", "join Carl");
		String kicked = " kicked: §4Sorry currently maintance mode is activated. - Come back §6later§4!";
		assertTrue(output.contains("[Alex]" + kicked));
		assertTrue(output.contains("[Bob]" + kicked));
		assertFalse(output.contains("Alex left") || output.contains("Bob joined") || output.contains("Bob left"));
		assertTrue(output.contains("[Steve] §2Disabled the maintance mode. Now everybody can join again!\n[Steve] §eCarl joined the game"));
	}

	@Test
	public void joinAndLeaveUseTheConfiguredMessages() throws Exception {
		config().getParentFile().mkdirs();
		Files.write(config().toPath(), ("ShowCustomJoinMessage: true\nCustomJoinMessage: hi %player%\nCATCH-FREE: free\n"
				+ "ShowCustomLeaveMessage: true\nCustomLeaveMessage: bye %player%\n").getBytes(StandardCharsets.UTF_8));
		String output = run("join Steve betteradmin.messages", "join Alex", "quit Alex");
		assertTrue(output.contains("[Steve] §2[System]Welcome back - §6Steve§2!\n[Steve] hi Steve"));
		assertTrue(output.contains("[Steve] hi Alex\n[Alex] hi Alex\n[Steve] bye Alex"));
		assertFalse(output.contains("Welcome back - §6Alex"));
	}
}
