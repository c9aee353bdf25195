// Stand-in of the server API (stubs/, see README): only what the plug-in calls.
package org.bukkit;

public enum Material {
	AIR, BARRIER, GRASS
}
