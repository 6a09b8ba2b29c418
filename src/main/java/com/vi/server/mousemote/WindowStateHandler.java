package com.vi.server.mousemote;

import java.awt.AWTException;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

/**
	 * Moves the window to the tray when iconified and back when restored.
	 */
final class WindowStateHandler implements WindowStateListener {
		public final void windowStateChanged(WindowEvent e) {
			if(e.getNewState() == Frame.ICONIFIED){
				try {
					Main.systemTray.add(Main.trayIcon);
					Main.instance.frame.setVisible(false);
				} catch (AWTException ex) {}
			} 
			if(e.getNewState() == (Frame.ICONIFIED | Frame.MAXIMIZED_BOTH)){
				try {
					Main.systemTray.add(Main.trayIcon);
					Main.instance.frame.setVisible(false);
				} catch (AWTException ex) {}
			}
			if(e.getNewState() == Frame.MAXIMIZED_BOTH) {
				Main.systemTray.remove(Main.trayIcon);
				Main.instance.frame.setVisible(true);
			}
			if(e.getNewState() == Frame.NORMAL) {			
				Main.systemTray.remove(Main.trayIcon);
				Main.instance.frame.setVisible(true);
			}
		}
	}
