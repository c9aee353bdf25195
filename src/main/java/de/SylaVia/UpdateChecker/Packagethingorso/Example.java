/*
 * Shows a call to checkForUpdate with English output, printing a notice when the served line
 * matches update2; a malformed URL is silently ignored.
 */
package de.SylaVia.UpdateChecker.Packagethingorso;

import java.net.MalformedURLException;
import java.net.URL;

public class Example {

	public static void main(String[] args) {
		//English = 0, German = 1, Other = 2 (just as English)
		try {
			if(Check.checkForUpdate(new URL("https://yourpdateurl.net"), "update2", 0)) {
				//Inform yourself.
				System.out.println("THERES AN UPDATE!");
			}
		} catch (MalformedURLException e) {
		}
	}
}
