// Stand-in for ProtocolLib's ProtocolLibrary (see README.md).
package com.comphenix.protocol;

public class ProtocolLibrary {

	static ProtocolManager protocolManager = null;

	public static ProtocolManager getProtocolManager() {
		return protocolManager;
	}

}
