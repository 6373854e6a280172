// Stand-in for Bukkit's Plugin (see README.md).
package org.bukkit.plugin;

public interface Plugin {

	String getName();

	boolean isEnabled();

}
