// Stand-in for the ProtocolLib plug-in: enabling it gives ProtocolLibrary a fresh ProtocolManager.
package com.comphenix.protocol;

import org.bukkit.plugin.java.JavaPlugin;

public class ProtocolLib extends JavaPlugin {

	@Override
	public void onEnable() {
		ProtocolLibrary.protocolManager = new ProtocolManager();
	}

}
