// Stand-in for bStats' MetricsLite: the metrics service can't be reached here, so nothing is sent.
package us.jalnerio.countspoofplus;

import org.bukkit.plugin.Plugin;

public class MetricsLite {

	/**
	 * Empty body: unlike bStats, it writes no bStats config file and schedules no data submission.
	 */
	public MetricsLite(Plugin plugin, int pluginId) {
	}

}
