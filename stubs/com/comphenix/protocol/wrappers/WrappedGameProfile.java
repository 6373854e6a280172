// Stand-in for ProtocolLib's WrappedGameProfile, which here is also the game's profile: an id and a name.
package com.comphenix.protocol.wrappers;

public class WrappedGameProfile {

	private final String id;
	private final String name;

	public WrappedGameProfile(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
