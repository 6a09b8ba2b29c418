package com.vi.server.mousemote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

	final class ExitListener implements ActionListener {
		public final void actionPerformed(ActionEvent e) {
			System.out.println("Exit");
			System.exit(0);
		}
	}
