package com.vi.server.mousemote;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

	final class ToggleServerListener extends MouseAdapter {
			private Main main;
			        
	        ToggleServerListener(Main main) {		
				this.main = main;
			}
			
	        public final void mouseClicked(MouseEvent ev) {
				ClientRegistry reg = ClientRegistry.getInstance();
				ServerConnection server = reg.server;
				if (server.isConnected()) {		
					server.close();
					main.setRunning(false);
				} else {			
					reg.server = new ServerConnection(server.name);
					main.setRunning(true);
				}
			}
		}
