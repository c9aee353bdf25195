/*
 * Fetches one line from an update URL, parses it as a whole number and returns true when it is at
 * least nextupdate (4). The result starts false, so an error while connecting or reading is
 * printed and leaves it false.
 */
package de.Privotro.BetterAdmin.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class Updatecheck {
	public static boolean checkForUpdate() {
		System.out.println("This isn't getting used anymore. GO AWAY AND NEVER DECOMPILE THIS AGAIN!");
		boolean update = false;
		int language = 0;
		URL url = null;
		try {
			url = new URL("updates.example");
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		int nextupdate = 4;
		URLConnection conn;
		try {
			conn = url.openConnection();

			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			int latestVersion;
			String line = br.readLine();
			try {
				// A line that is not a number counts as 0, so "abc" gives 0, which is below 4 and
				// yields false.
				latestVersion = Integer.parseInt(line);
			} catch (NumberFormatException e) {
				latestVersion = 0;
			}
			// Equal or greater both mean an update: "4" and "5" give true, "3" gives false.
			if (latestVersion == nextupdate) {
				update = true;
			} else {
				if (latestVersion > nextupdate) {
					update = true;
				} else {
					update = false;
				}
			}
		} catch (Exception e) {
			if (language == 0) {
				System.out.println("While checking for updates there was an error!:" + System.lineSeparator() + e);

			} else {
				if (language == 1) {
					System.out.println("Beim prüfen auf Updates gab es einen Fehler!:" + System.lineSeparator() + e);
				} else {
					System.out.println("While checking for updates there was an error!:" + System.lineSeparator() + e);
				}
			}
		}
		return update;
	}
}
