// Stand-in of the server API (stubs/, see README): only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
	Material getType();

	byte getData();
}
