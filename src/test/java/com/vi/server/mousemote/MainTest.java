package com.vi.server.mousemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class MainTest {

	@Test
	public void startShowsTheWindowAndWritesTheLog() throws Exception {
		File log = new File(System.getProperty("user.home"), "remote-server.log");
		log.delete();
		Program.start("-tray"); // asks for a tray where there is none
		Program.waitFor(() -> Main.instance.frame.isShowing());
		assertEquals(0, Program.clientCount());
		assertTrue(Main.instance.toggle.isShowing());
		// no Bluetooth adapter: the server is shown off, the error is in the log, WiFi goes on
		Program.waitFor(() -> new String(read(log)).contains("BluetoothStateException"));
		assertFalse(Main.instance.toggle.isSelected());
		assertFalse(ClientRegistry.getInstance().server.isConnected());
	}

	private static byte[] read(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (Exception e) {
			return new byte[0];
		}
	}
}
