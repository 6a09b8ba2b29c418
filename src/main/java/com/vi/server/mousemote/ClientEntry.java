package com.vi.server.mousemote;

	/**
	 The <code>ClientEntry</code> class acts as a struct.
	it does not do anything by itself.	
	*/

final class ClientEntry {
	int id;
	ClientLabel label;
	ClientHandler handler;

	public ClientEntry(ClientRegistry registry, int id, ClientLabel label, ClientHandler handler) {
		this.id = id;
		this.label = label;		
		this.handler = handler;
	}
}
