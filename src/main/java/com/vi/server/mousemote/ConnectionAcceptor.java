package com.vi.server.mousemote;

import java.io.IOException;

import javax.bluetooth.RemoteDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

/**
 * Opens the Bluetooth RFCOMM service and accepts its clients until the server is closed.
 */
final class ConnectionAcceptor implements Runnable {
	/** the service's UUID, the one that the phone looks for */
	static final String UUID = "0000110100001000800000805F9B34FB";
	private ServerConnection server;

	ConnectionAcceptor(ServerConnection server) {
		this.server = server;
	}

	public final void run() {
		try {
			server.connectionNotifier = (StreamConnectionNotifier) Connector.open("btspp://localhost:" + UUID + ";name=" + server.name);
			server.markConnected();
			server.main.setRunning(true);
			while (server.listening) {
				StreamConnection conn = server.connectionNotifier.acceptAndOpen();
				RemoteDevice device = RemoteDevice.getRemoteDevice(conn);
				String name;
				try {
					name = device.getFriendlyName(false);
				} catch (IOException e) {
					name = device.getBluetoothAddress();
				}
				ClientHandler handler = new ClientHandler(conn);
				handler.clientId = ClientRegistry.getInstance().register(name, handler);
				new Thread(handler).start();
			}
		} catch (IOException e) {
			if (server.listening) { // not closed by the toggle: the Bluetooth stack failed
				Main.logException(e);
				server.main.setRunning(false);
			}
		}
	}
}
