// Stand-in for ProtocolLib's MinecraftReflection: names the stand-in's classes of the game's status response.
package com.comphenix.protocol.utility;

import net.minecraft.server.ServerPing;

public class MinecraftReflection {

	public static Class<?> getServerPingClass() {
		return ServerPing.class;
	}

	public static Class<?> getServerPingPlayerSampleClass() {
		return ServerPing.ServerPingPlayerSample.class;
	}

}
