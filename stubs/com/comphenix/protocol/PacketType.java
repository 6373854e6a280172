// Stand-in for ProtocolLib's PacketType, with the one type the plug-in listens to.
package com.comphenix.protocol;

public class PacketType {

	public static class Status {

		public static class Server {

			public static final PacketType SERVER_INFO = new PacketType();

		}

	}

}
