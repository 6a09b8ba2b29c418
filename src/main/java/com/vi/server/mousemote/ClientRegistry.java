package com.vi.server.mousemote;

import java.util.Vector;

public final class ClientRegistry {	
	ServerConnection server = null;
	Main main = null;
	private static final ClientRegistry instance = new ClientRegistry();
	private static int nextId = Integer.MIN_VALUE;
	private Vector<ClientEntry> clients = new Vector<>();
	   
	public final int register(String deviceName, ClientHandler newHandler) {
		int id = nextId++;
		ClientLabel label = main.addClient(deviceName + " : " + id, id);
		ClientEntry entry = new ClientEntry(this, id, label, newHandler);
		clients.add(entry);
		return id;
	}
	
	public final synchronized void unregister(int clientId) {
		int index = indexOfClient(clientId);
		if (index != -1) {
			ClientEntry entry = clients.get(index);
			main.removeClient(entry.label);
			clients.remove(index);
			}
		}

	private int indexOfClient(int clientId) {
		for (int i=0;i<clients.size();i++) {
			ClientEntry entry = clients.get(i);
			if (entry.id == clientId) {
				return i ;
				}
			}
		return -1;
		}
	
	public final synchronized void disconnectClient(int clientId) {
		int index = indexOfClient(clientId);
		if (index != -1) {
			ClientEntry entry = clients.get(index);
			ClientLabel label = entry.label;
			main.removeClient(label);
			ClientHandler handler = entry.handler;
			handler.disconnect();
			// the handler may already have unregistered this entry
			clients.remove(entry);
			}
		}
	
	public static ClientRegistry getInstance() {
		return instance;
	}
	
	private ClientRegistry() { }

}
