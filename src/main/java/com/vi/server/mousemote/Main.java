package com.vi.server.mousemote;

import java.awt.BorderLayout;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program: the window, the WiFi and the Bluetooth servers, the log and the tray icon.
 */
public final class Main {

	static Main instance;
	static SystemTray systemTray;
	static TrayIcon trayIcon;
	static boolean trayVisible = false;
	static boolean noGui = false;
	static boolean serverStarted = false;
	static boolean keepRunning = true;
	static ServerSocket serverSocket;
	static Socket clientSocket;
	static JLabel wifiLabel;
	private static PrintWriter log;

	JFrame frame;
	JList<ClientLabel> clientList;
	private DefaultListModel<ClientLabel> clients = new DefaultListModel<>();
	JCheckBox toggle = new JCheckBox("Bluetooth server");

	Main() {
		frame = new JFrame("Remote Control Server");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		wifiLabel = new JLabel("Starting wifi server...");
		toggle.setIcon(new CheckBoxIcon(this));
		toggle.addMouseListener(new ToggleServerListener(this));
		clientList = new JList<>(clients);
		clientList.setCellRenderer((list, value, index, selected, focused) -> value.label);
		clientList.addMouseListener(new DisconnectListener(this));
		frame.add(wifiLabel, BorderLayout.NORTH);
		frame.add(toggle, BorderLayout.SOUTH);
		frame.add(new JScrollPane(clientList), BorderLayout.CENTER);
		frame.setSize(300, 300);

		ClientRegistry registry = ClientRegistry.getInstance();
		registry.main = this;
		registry.server = new ServerConnection("Remote Control Server");
		new ServerThread().start();
	}

	public static void main(String[] args) {
		for (String arg : args) {
			if (arg.equals("-nogui"))
				noGui = true;
			else if (arg.equals("-tray"))
				trayVisible = true;
		}
		SwingUtilities.invokeLater(new MainStarter());
	}

	static void initLogFile() throws IOException {
		log = new PrintWriter(new FileWriter(new File(System.getProperty("user.home"), "remote-server.log"), true), true);
		log.println(new Date() + " started");
	}

	static void logException(Exception e) {
		e.printStackTrace(log);
	}

	/** error: the status tells of a failure */
	void logStatus(boolean error, String status) {
		log.println(new Date() + (error ? " error: " : " ") + status);
	}

	/** true where the desktop has a system tray */
	static boolean isTrayMode() {
		return SystemTray.isSupported();
	}

	/** true once the program has its tray icon */
	static boolean hasTrayIcon() {
		return trayIcon != null;
	}

	static void enableTray() {
		if (!isTrayMode())
			return;
		PopupMenu menu = new PopupMenu();
		MenuItem show = new MenuItem("Show");
		show.addActionListener(new ShowWindowListener());
		menu.add(show);
		MenuItem exit = new MenuItem("Exit");
		exit.addActionListener(new ExitListener());
		menu.add(exit);
		systemTray = SystemTray.getSystemTray();
		trayIcon = new TrayIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "Remote Control Server", menu);
		trayIcon.addMouseListener(new TrayClickListener());
		instance.frame.addWindowStateListener(new WindowStateHandler());
	}

	static void updateTrayTooltip() {
		if (hasTrayIcon())
			trayIcon.setToolTip(wifiLabel.getText());
	}

	ClientLabel addClient(String name, int id) {
		ClientLabel label = new ClientLabel(new JLabel(name), id);
		SwingUtilities.invokeLater(() -> clients.addElement(label));
		return label;
	}

	void removeClient(ClientLabel label) {
		SwingUtilities.invokeLater(() -> clients.removeElement(label));
	}

	void setRunning(boolean running) {
		SwingUtilities.invokeLater(() -> toggle.setSelected(running));
	}
}
