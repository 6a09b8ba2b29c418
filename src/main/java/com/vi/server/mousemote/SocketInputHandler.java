package com.vi.server.mousemote;

import java.io.IOException;
import java.net.Socket;

import com.intel.bluetooth.gcf.socket.SocketConnection;

/**
 * Serves one WiFi client: its commands go through the same <code>ClientHandler</code> as a Bluetooth client's.
 */
final class SocketInputHandler implements Runnable {
	private Socket socket;

	SocketInputHandler(Socket socket) {
		this.socket = socket;
	}

	public final void run() {
		try {
			ClientHandler handler = new ClientHandler(new SocketConnection(socket));
			handler.clientId = ClientRegistry.getInstance().register(socket.getInetAddress().getHostAddress(), handler);
			handler.run();
		} catch (IOException e) {
			Main.logException(e);
		}
	}
}
