package com.vi.server.mousemote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

	final class ShowWindowListener implements ActionListener {
		public final void actionPerformed(ActionEvent e) {
			Main.systemTray.remove(Main.trayIcon);
			Main.instance.frame.setState(JFrame.NORMAL);
			Main.instance.frame.setVisible(true);
		}
	}
