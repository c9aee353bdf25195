// Stand-in of the server API (stubs/, see README): only what the plug-in calls.
package org.bukkit.command;

/** A command that plugin.yml declares, run by the executor that the plug-in sets. */
public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; where it returns false, the sender gets plugin.yml's usage text, if there is one. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if(executor.onCommand(sender, this, label, args)) return true;
		if(usage != null) {
			for(String line : usage.replace("<command>", label).split("\n")) sender.sendMessage(line);
		}
		return false;
	}
}
