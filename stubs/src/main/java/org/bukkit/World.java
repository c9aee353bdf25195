// Stand-in of the server API (stubs/, see README): only what the plug-in calls.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
	void setTime(long time);

	Block getBlockAt(int x, int y, int z);
}
