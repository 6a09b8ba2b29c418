package com.vi.server.mousemote;

import java.io.IOException;

import javax.microedition.io.StreamConnectionNotifier;

public final class ServerConnection {
	
	Main main;
	boolean connected = false;
	boolean listening = true;
	String name = null;
	StreamConnectionNotifier connectionNotifier = null;
	private Thread thread = null;
	Object lock = new Object();
	
	public ServerConnection(String name) {
		this.name = name;
		this.main = ClientRegistry.getInstance().main;
		ConnectionAcceptor connector = new ConnectionAcceptor(this);
		thread = new Thread(connector);		
		thread.start();
	}
	
	public final boolean isConnected() {
		synchronized (lock) {
			return connected;
		}
	}
	
	public final void close() {
		synchronized (lock) {
		listening = false;
		connected = false;
		lock.notifyAll();
		}
		try {
			connectionNotifier.close();
		} catch (IOException e) {
			e.printStackTrace();
			ClientRegistry.getInstance().main.logException(e);
		}
	}
	
	public final void markConnected() {
		synchronized (lock) {
			connected = true;
			lock.notifyAll();
	     }
	}
}
