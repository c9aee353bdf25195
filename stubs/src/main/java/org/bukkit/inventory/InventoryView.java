// Stand-in of the server API (stubs/, see README): only what the plug-in calls.
package org.bukkit.inventory;

/** An inventory that a player has open. */
public abstract class InventoryView {
}
