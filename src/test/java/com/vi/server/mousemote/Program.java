package com.vi.server.mousemote;

import static org.junit.Assert.assertTrue;

import java.awt.AWTException;
import java.awt.Point;
import java.awt.Robot;
import java.awt.SystemTray;
import java.awt.event.InputEvent;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Starts the program as its user does, the router's address pointing at this machine, where nothing answers on port 80 (router.address, pom.xml). */
final class Program {

	static void start(String... args) throws Exception {
		Main.main(args);
		waitFor(() -> Main.wifiLabel != null && Main.wifiLabel.getText().equals("IP: 127.0.0.1"));
	}

	/** starts Debian's trayer, a system tray for the display */
	static Process startTray() throws Exception {
		Process trayer = new ProcessBuilder("trayer").start();
		waitFor(SystemTray::isSupported);
		return trayer;
	}

	static DataOutputStream wifiClient() throws IOException {
		return new DataOutputStream(new Socket("127.0.0.1", 12347).getOutputStream());
	}

	static int clientCount() {
		return Main.instance.clientList.getModel().getSize();
	}

	/** a left click just inside the top left corner of what is shown at that point */
	static void click(Point at) throws AWTException {
		Robot robot = new Robot();
		robot.mouseMove(at.x + 8, at.y + 8);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}
}
