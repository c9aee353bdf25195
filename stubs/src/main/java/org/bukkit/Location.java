// Stand-in of the server API (stubs/, see README): only what the plug-in calls.
package org.bukkit;

/** A position; the plug-in asks for the world of a player, never of a location. */
public class Location {
	private double x;
	private double y;
	private final double z;

	public Location(World world, double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}
}
