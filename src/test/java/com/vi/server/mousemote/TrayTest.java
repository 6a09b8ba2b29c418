package com.vi.server.mousemote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Debian's trayer gives the display a system tray. */
public class TrayTest {
	private static Process tray;

	@BeforeClass
	public static void start() throws Exception {
		tray = Program.startTray();
		Program.start();
	}

	@AfterClass
	public static void stop() {
		tray.destroy();
	}

	@Test
	public void livesInTheTray() throws Exception {
		assertFalse(Main.instance.frame.isVisible());
		assertArrayEquals(new TrayIcon[] { Main.trayIcon }, Main.systemTray.getTrayIcons());
		Program.waitFor(() -> "IP: 127.0.0.1".equals(Main.trayIcon.getToolTip()));

		// the window that the tray shows the icon in, once the tray has taken it
		Program.waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(Window::isShowing));
		Point icon = Arrays.stream(Window.getWindows()).filter(Window::isShowing).findAny().get().getLocationOnScreen();
		Program.click(icon);
		Program.click(icon);
		Program.waitFor(() -> Main.instance.frame.isShowing());
		assertEquals(0, Main.systemTray.getTrayIcons().length);

		// minimizing: the event a window manager would send (Xvfb runs none)
		Main.instance.frame.dispatchEvent(new WindowEvent(Main.instance.frame, WindowEvent.WINDOW_STATE_CHANGED, Frame.NORMAL, Frame.ICONIFIED));
		Program.waitFor(() -> !Main.instance.frame.isVisible());
		assertEquals(1, Main.systemTray.getTrayIcons().length);

		MenuItem show = Main.trayIcon.getPopupMenu().getItem(0);
		show.dispatchEvent(new ActionEvent(show, ActionEvent.ACTION_PERFORMED, show.getLabel()));
		Program.waitFor(() -> Main.instance.frame.isShowing());
		assertEquals(0, Main.systemTray.getTrayIcons().length);
	}
}
