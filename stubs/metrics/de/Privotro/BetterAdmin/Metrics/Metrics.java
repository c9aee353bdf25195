// Stand-in of the bStats metrics class (stubs/, see README), compiled into the plug-in jar.
package de.Privotro.BetterAdmin.Metrics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in of the bStats metrics class that the plug-in once carried: it keeps
 * the charts that the plug-in adds and sends nothing, as the metrics service can't be reached here.
 * It is compiled into the plug-in jar.
 */
public class Metrics {
	private final List<SimplePie> charts = new ArrayList<SimplePie>();

	public Metrics(Plugin plugin) {
	}

	public void addCustomChart(SimplePie chart) {
		charts.add(chart);
	}

	/** A pie chart whose value the callable gives. */
	public static class SimplePie {
		private final String chartId;
		private final Callable<String> callable;

		public SimplePie(String chartId, Callable<String> callable) {
			this.chartId = chartId;
			this.callable = callable;
		}
	}
}
