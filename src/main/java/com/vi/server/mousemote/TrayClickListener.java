package com.vi.server.mousemote;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
	 * Handler for icon clicks
	 */
final class TrayClickListener extends MouseAdapter {
	
		public final void mouseClicked(MouseEvent e) {	
			if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2)) {
				Main.systemTray.remove(Main.trayIcon);
				if (Main.isTrayMode()) {
					Main.instance.frame.setState(Frame.NORMAL);
					Main.instance.frame.setVisible(true);
				}
				
				// if visible is set on, restore state from tray
				if (Main.trayVisible) {
					Main.instance.frame.setVisible(true);
					Main.instance.frame.setState(Frame.NORMAL);
				}
				
			}
		}
		
	}
