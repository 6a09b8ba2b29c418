package com.vi.server.mousemote;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
	 * Runs the wifi server in a separate thread.
	 */
final class ServerThread extends Thread {
	
		public final void run() {
				try {
					 Main.serverStarted = true;				  
					 Main.serverSocket = new ServerSocket(12347);
					 System.out.println("Start listening wifi server...");
					 
					 InetAddress.getLocalHost().getHostAddress();
					 final String ipClaro = System.getProperty("router.address", "192.168.1.1");
					 
					// find the local address by connecting out: a datagram socket only picks the route, nothing need answer
					 DatagramSocket routeSocket = new DatagramSocket();
					 routeSocket.connect(new InetSocketAddress(ipClaro, 80));
					 String currentLocalIP = routeSocket.getLocalAddress().getHostAddress();
					 routeSocket.close();
					 
					 System.out.println("IP: " + currentLocalIP);
					 System.out.println(12347);
					
					 Main.wifiLabel.setText("IP: " + currentLocalIP);
					 Main.updateTrayTooltip();
					
					while (Main.keepRunning) {
						// start listening for connections
					    Main.clientSocket = Main.serverSocket.accept();				    
					    
						SocketInputHandler socketInputHandler = new SocketInputHandler(Main.clientSocket);
						Thread socketInputHandlerThread = new Thread(socketInputHandler);	
						socketInputHandlerThread.start();
					}
					
				} catch (IOException e) {
					System.out.println("");
					System.out.println("Cannot start wifi server");
					Main.wifiLabel.setText("Cannot start wifi server");
					
					Main.logException(e);	
					try {
						if (Main.serverSocket != null)
							Main.serverSocket.close();
					} catch (IOException ce) {}
				}
								
		}

}
