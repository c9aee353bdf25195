/*
 * Reports whether an update is available by reading the first line served at the given URL and
 * comparing it exactly with nextupdate. Any failure prints an error, in German when language is 1
 * and English otherwise, and yields false.
 */
package de.SylaVia.UpdateChecker.Packagethingorso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class Check {

public static boolean checkForUpdate(URL url, String nextupdate, int language) {
	        	
        
        boolean update = false;
        BufferedReader br = null;
        
        try {
            //Versuche eine Verbindung zu Herstellen.
            URLConnection con = url.openConnection();
            br = new BufferedReader(new InputStreamReader(con.getInputStream()));
            // An empty response makes readLine return null, whose equals call throws; the catch
            // then reports it and false is returned. Example: a first line of update2 with
            // nextupdate update2 gives true.
            if (br.readLine().equals(nextupdate)) {
                //Das ist die Version
                update = true;
                System.out.println("updates found");
            } else {
                update = false;
            }
        } catch (Exception e) {
        	if(language == 0) {
        		System.out.println("While checking for updates there was an error!:" + System.lineSeparator() + e);
        	} else if(language == 1) {
        		System.out.println("Beim prüfen auf Updates gab es einen Fehler!:" + System.lineSeparator() + e);
        	} else {
        		System.out.println("While checking for updates there was an error!:" + System.lineSeparator() + e);
        	}
        } finally {
        	// The reader is closed after both success and error, and any failure while closing is
        	// ignored.
        	if(br != null) try { br.close(); } catch (Exception e) {}
        }
        return update;
    }
}
