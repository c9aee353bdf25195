// Stand-in of the server API (stubs/, see README): only what the plug-in calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	String header;
	boolean copyDefaults;
	boolean copyHeader;

	/** The text written as comment lines at the top of the file. */
	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}

	/** Whether saving writes the defaults too, beside the values that are set. */
	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	/** Whether saving writes the defaults' header, where they have one, in place of this header. */
	public FileConfigurationOptions copyHeader(boolean value) {
		copyHeader = value;
		return this;
	}
}
