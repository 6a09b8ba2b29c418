package com.vi.server.mousemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.MouseInfo;
import java.awt.Robot;
import java.awt.SystemTray;
import java.awt.Window;
import java.io.DataOutputStream;

import org.junit.Test;

public class NoGuiTest {

	@Test
	public void showsNothingButServes() throws Exception {
		Process tray = Program.startTray();
		try {
			Program.start("-nogui");
			new Robot().mouseMove(600, 600);
			DataOutputStream phone = Program.wifiClient();
			phone.writeInt(-99901);
			phone.writeFloat(-100);
			phone.writeFloat(0);
			Program.waitFor(() -> MouseInfo.getPointerInfo().getLocation().x > 600);
			for (Window window : Window.getWindows())
				assertFalse(window.isShowing());
			assertEquals(0, SystemTray.getSystemTray().getTrayIcons().length);
			phone.close();
		} finally {
			tray.destroy();
		}
	}
}
