package com.vi.server.mousemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class WifiTest {
	private static JTextField field = new JTextField();
	private static AtomicInteger clicks = new AtomicInteger(), wheel = new AtomicInteger(), enters = new AtomicInteger();

	@BeforeClass
	public static void start() throws Exception {
		Program.start();
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame("target");
			frame.add(field);
			frame.setBounds(400, 400, 300, 100);
			MouseAdapter mouse = new MouseAdapter() {
				public void mouseClicked(MouseEvent e) { clicks.incrementAndGet(); }
				public void mouseWheelMoved(MouseWheelEvent e) { wheel.addAndGet(e.getWheelRotation()); }
			};
			field.addMouseListener(mouse);
			field.addMouseWheelListener(mouse);
			field.addActionListener(e -> enters.incrementAndGet());
			frame.setVisible(true);
		});
		new Robot().mouseMove(500, 450);
	}

	@Test
	public void movesThePointer() throws Exception {
		DataOutputStream phone = Program.wifiClient();
		Point start = MouseInfo.getPointerInfo().getLocation();
		float scale = Toolkit.getDefaultToolkit().getScreenSize().width / 1600f;
		phone.writeInt(-99901);
		phone.writeFloat(-50);
		phone.writeFloat(25);
		Program.waitFor(() -> !MouseInfo.getPointerInfo().getLocation().equals(start));
		assertEquals(new Point(start.x + (int) (50 * scale), start.y - (int) (25 * scale)), MouseInfo.getPointerInfo().getLocation());
		phone.close();
	}

	@Test
	public void clicksAndScrolls() throws Exception {
		DataOutputStream phone = Program.wifiClient();
		new Robot().mouseMove(500, 450);
		phone.writeInt(-99915); // keys the robot rejects are skipped
		phone.writeInt(KeyEvent.VK_UNDEFINED);
		phone.writeInt(-99916);
		phone.writeInt(KeyEvent.VK_UNDEFINED);
		phone.writeInt(-99903);
		phone.writeInt(-99909);
		phone.writeInt(2);
		Program.waitFor(() -> clicks.get() == 1 && wheel.get() == 2);
		phone.close();
	}

	@Test
	public void typesCharactersAndKeys() throws Exception {
		Program.waitFor(() -> {
			field.requestFocus();
			return field.isFocusOwner();
		});
		DataOutputStream phone = Program.wifiClient();
		for (char ch : "aB!".toCharArray()) {
			phone.writeInt(-99917);
			phone.writeChar(ch);
		}
		phone.writeInt(-99925);
		phone.writeInt(KeyEvent.VK_C);
		phone.writeInt(-99918);
		phone.writeInt(66);
		Program.waitFor(() -> enters.get() == 1);
		assertEquals("aB!C", field.getText());
		phone.close();
	}

	@Test
	public void clientIsListedUntilItLeaves() throws Exception {
		Program.waitFor(() -> Program.clientCount() == 0);
		DataOutputStream phone = Program.wifiClient();
		Program.waitFor(() -> Program.clientCount() == 1);
		assertTrue(Main.instance.clientList.getModel().getElementAt(0).label.getText().startsWith("127.0.0.1 : "));
		phone.close();
		Program.waitFor(() -> Program.clientCount() == 0);
	}

	@Test
	public void clickOnClientAsksThenDisconnects() throws Exception {
		Program.waitFor(() -> Program.clientCount() == 0);
		Socket phone = new Socket("127.0.0.1", 12347);
		phone.setSoTimeout(5000);
		Program.waitFor(() -> Program.clientCount() == 1);
		Program.click(Main.instance.clientList.getLocationOnScreen());
		answer("No");
		assertEquals(1, Program.clientCount());
		Program.click(Main.instance.clientList.getLocationOnScreen());
		answer("Yes");
		Program.waitFor(() -> Program.clientCount() == 0);
		assertEquals(-1, phone.getInputStream().read()); // closed by the server
		Program.click(Main.instance.clientList.getLocationOnScreen()); // on the empty list
		Thread.sleep(500);
		assertNull(button("Yes"));
	}


	private static void answer(String choice) throws Exception {
		Program.waitFor(() -> button(choice) != null);
		SwingUtilities.invokeAndWait(() -> button(choice).doClick());
	}

	/** the button of that name in the dialog that is shown, if any */
	private static JButton button(String name) {
		for (Window window : Window.getWindows())
			if (window instanceof JDialog && window.isShowing())
				return button(window, name);
		return null;
	}

	private static JButton button(Container container, String name) {
		for (Component child : container.getComponents()) {
			JButton found = child instanceof JButton && name.equals(((JButton) child).getText()) ? (JButton) child
					: child instanceof Container ? button((Container) child, name) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
