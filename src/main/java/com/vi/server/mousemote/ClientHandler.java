package com.vi.server.mousemote;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.StreamConnection;

public final class ClientHandler implements Runnable {
   
	private DataInputStream input;	
	private StreamConnection conn;
	private boolean running = true;
	int clientId = -1;
	private int anchorX;
	private int anchorY;
	private double screenWidth;
	private Robot robot = null;
	private ShiftedKeyRobot charTyper;
	private float scale;
	private boolean anchored = false;
	private boolean isMac;
	
	public ClientHandler(StreamConnection conn) throws IOException {
			this.conn = conn;
			input = conn.openDataInputStream();

			Toolkit tk = Toolkit.getDefaultToolkit();
			Dimension screenSize = tk.getScreenSize();
			screenWidth = screenSize.getWidth();
			
			scale = (float)screenWidth/1600f;
			
			String os = System.getProperty("os.name").toLowerCase(); // ("mac os x")
			
			if (os.indexOf("mac") >= 0){
				isMac = true;
			} else {
				isMac = false;
			}
	
	}
	/** Implementation of <code>Runnable</code> interface so a client handler can
	be run in a separate thread. Loop endlessly - parsing messages from the
	connection, until disconnect() is called or an I/O error occurs. */
	
	public final void run() {
		// message parsing 
		int msg;
		int arg;
		int keycode;
		float deltaX;
		float deltaY;

		// initialize the Robot
		GraphicsDevice defaultScreen;

		try {
			defaultScreen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			robot = new Robot(defaultScreen);
			charTyper = new ShiftedKeyRobot(defaultScreen);
		} 
		catch (AWTException awte) {
			awte.printStackTrace();
			ClientRegistry.getInstance().main.logException(awte);
			disconnect();
			return;
		}
		
		int lastX = (int)(MouseInfo.getPointerInfo().getLocation().getX());
		int lastY = (int)(MouseInfo.getPointerInfo().getLocation().getY());

		while (running) {
	
			try {
				msg = input.readInt();

				Point p = MouseInfo.getPointerInfo().getLocation();

						switch(msg) {
							case -99931:
									arg = input.readInt();
									if (arg == 4 || arg == 5 || arg == 7 || arg == 8)
										tapKey(KeyEvent.VK_DOWN);
									else if (arg == 1 || arg == 2) {
										if (isMac)
											tapKeyCombo(KeyEvent.VK_META, KeyEvent.VK_DOWN);
										else
											tapKeyCombo(KeyEvent.VK_CONTROL, KeyEvent.VK_DOWN);
									}
									else if (arg == 3)
										tapKey(KeyEvent.VK_F8);
									else if (arg == 6)
										tapKey(KeyEvent.VK_MINUS);
									break;
							case -99930:
									arg = input.readInt();
									if (arg == 1)
										tapKey(KeyEvent.VK_RIGHT);
									else if (arg == 2)
										tapKey(KeyEvent.VK_N);
									else if (arg == 3) {
										if (isMac)
											tapKeyCombo(KeyEvent.VK_META, KeyEvent.VK_P);
										else
											tapKeyCombo(KeyEvent.VK_CONTROL, KeyEvent.VK_P);
									}
									else if (arg == 4) {
										if (isMac)
											tapKeyCombo(KeyEvent.VK_ALT, KeyEvent.VK_RIGHT);
										else
											tapKeyCombo(KeyEvent.VK_CONTROL, KeyEvent.VK_RIGHT);
									}
									else if (arg == 5)
										tapKey(KeyEvent.VK_PAGE_DOWN);
									else if (arg == 6)
										tapKey(KeyEvent.VK_DOWN);
									else if (arg == 7)
										tapKeyCombo(KeyEvent.VK_SHIFT, KeyEvent.VK_N);
									break;
							case -99929:
									arg = input.readInt();
									if (arg == 1)
										tapKey(KeyEvent.VK_LEFT);
									else if (arg == 2)
										tapKey(KeyEvent.VK_P);
									else if (arg == 3) {
										if (isMac)
											tapKeyCombo(KeyEvent.VK_META, KeyEvent.VK_F);
										else
											tapKeyCombo(KeyEvent.VK_CONTROL, KeyEvent.VK_F);
									}
									else if (arg == 4) {
										if (isMac)
											tapKeyCombo(KeyEvent.VK_ALT, KeyEvent.VK_LEFT);
										else
											tapKeyCombo(KeyEvent.VK_CONTROL, KeyEvent.VK_LEFT);
									}
									else if (arg == 5)
										tapKey(KeyEvent.VK_PAGE_UP);
									else if (arg == 6)
										tapKey(KeyEvent.VK_UP);
									else if (arg == 7)
										tapKeyCombo(KeyEvent.VK_SHIFT, KeyEvent.VK_P);
									break;
							case -99928:
									arg = input.readInt();
									if (arg == 4 || arg == 5 || arg == 7 || arg == 8)
										tapKey(KeyEvent.VK_UP);
									else if (arg == 1 || arg == 2) {
										if (isMac)
											tapKeyCombo(KeyEvent.VK_META, KeyEvent.VK_UP);
										else
											tapKeyCombo(KeyEvent.VK_CONTROL, KeyEvent.VK_UP);
									}
									else if (arg == 3)
										tapKey(KeyEvent.VK_F9);
									else if (arg == 6)
										tapKeyCombo(KeyEvent.VK_SHIFT, KeyEvent.VK_EQUALS);
									break;
							case -99927:
									arg = input.readInt();
									if (arg == 3) {
										if (isMac)
											tapKeyCombo(KeyEvent.VK_META, KeyEvent.VK_P);
										else
											tapKeyCombo(KeyEvent.VK_CONTROL, KeyEvent.VK_P);
									}
									else
										tapKey(KeyEvent.VK_SPACE);
									break;
							case -99926:
									arg = input.readInt();
									if (arg == 3) {
										if (isMac)
											tapKeyCombo(KeyEvent.VK_META, KeyEvent.VK_P);
										else
											tapKeyCombo(KeyEvent.VK_CONTROL, KeyEvent.VK_P);
									}
									else
										tapKey(KeyEvent.VK_SPACE);
									break;
							case -99925: // shift + key
									tapKeyCombo(KeyEvent.VK_SHIFT, input.readInt());
									break;
							case -99924: // alt (mac) or control + key
									keycode = input.readInt();
									if (isMac)
										tapKeyCombo(KeyEvent.VK_ALT, keycode);
									else
										tapKeyCombo(KeyEvent.VK_CONTROL, keycode);
									break;
							case -99923: // command (mac) or control + key
									keycode = input.readInt();
									if (isMac)
										tapKeyCombo(KeyEvent.VK_META, keycode);
									else
										tapKeyCombo(KeyEvent.VK_CONTROL, keycode);
									break;
							case -99922: // control + mouse wheel
     									float distance = input.readFloat();
	
										try {
											robot.keyPress(KeyEvent.VK_CONTROL); 
											robot.mouseWheel((int)distance);
											robot.keyRelease(KeyEvent.VK_CONTROL);

										} catch (Exception e){}										
									break;
							case -99921:
								robot.mousePress(InputEvent.BUTTON2_MASK);
								robot.mouseRelease(InputEvent.BUTTON2_MASK);
								break;
							case -99920:
								robot.mouseRelease(InputEvent.BUTTON2_MASK);
								break;
							case -99919:
								robot.mousePress(InputEvent.BUTTON2_MASK);
								break;
							case -99918:
									remoteKeyPress(input.readInt());
									break;
							case -99917:

									  charTyper.typeChar(input.readChar());

									break;
							case -99916:
									keycode = input.readInt();
									try {
										robot.keyRelease(keycode);
									} catch (Exception e) {}
									break;
							case -99915:
									keycode = input.readInt();
									tapKey(keycode);
									break;
							case -99914: // release anchor
									anchored = false;
									break;
							case -99913: // set anchor at the current pointer location
									anchorX = p.x;
									anchorY = p.y;
									anchored = true;
									break;
							case -99912: // move relative to the anchor
									deltaX = input.readFloat();
									deltaY = input.readFloat();
									if (anchored) {

										int X = anchorX + (int) (deltaX*scale);
										int Y = anchorY + (int) (deltaY*scale) ;

										// if point is not on any screen,
										// then adjust the relative anchor and move mouse to boundary
										if (!isOnScreen(X, lastY)) {
											GraphicsDevice gd = MouseInfo.getPointerInfo().getDevice();
											int maxX = (int) gd.getDefaultConfiguration().getBounds().getMaxX();
											int minX = (int) gd.getDefaultConfiguration().getBounds().getMinX();
											// the part of the point that lies outside the bounding rectangle
											if (X > maxX){
												anchorX = anchorX - (X - maxX);
												X=maxX;
											}						
											else if (X < minX) {
												anchorX = anchorX + (minX - X);
												X=minX;
											}
										} 
										if (!isOnScreen(lastX, Y)) {
											GraphicsDevice gd = MouseInfo.getPointerInfo().getDevice();
											int maxY = (int) gd.getDefaultConfiguration().getBounds().getMaxY();
											int minY = (int) gd.getDefaultConfiguration().getBounds().getMinY();
											// the part of the point that lies outside the bounding rectangle
											if (Y > maxY) {
												anchorY = anchorY - (Y - maxY);
												Y = maxY;
											}
											else if (Y < minY) {
												anchorY = anchorY + (minY - Y);
												Y = minY;
											}
										}

										lastX = X;
										lastY = Y;
										robot.mouseMove(X, Y);			
								}
									break;					
							case -99911:
								robot.mouseRelease(InputEvent.BUTTON2_MASK);
								break;
							case -99910:
								robot.mousePress(InputEvent.BUTTON2_MASK);
								break;
							case -99909:
									robot.mouseWheel(input.readInt());
									break;							
							case -99908:
									robot.mouseRelease(InputEvent.BUTTON3_MASK);
									break;
							case -99907:
									robot.mousePress(InputEvent.BUTTON3_MASK);
									break;
							case -99905:
									robot.mouseRelease(InputEvent.BUTTON1_MASK);
									break;
							case -99904:
									robot.mousePress(InputEvent.BUTTON1_MASK);
									break;
							case -99903:
									robot.mousePress(InputEvent.BUTTON1_MASK);
									robot.mouseRelease(InputEvent.BUTTON1_MASK);
									break;
							case -99901: // move relative to the current pointer location
									deltaX = input.readFloat();
									deltaY = input.readFloat();

									robot.mouseMove(p.x - (int)(deltaX*scale), p.y - (int)(deltaY*scale) );
									break;		
						}	
				

			} catch (IOException ioe) {
				disconnect();
				return;
				}
			}	
		disconnect();
	}
	
	private static boolean isOnScreen(int x, int y) {
	   	 GraphicsEnvironment ge  = GraphicsEnvironment.getLocalGraphicsEnvironment();
		 GraphicsDevice gs[] = ge.getScreenDevices();
		 for (GraphicsDevice device : gs) 
		 { 
			 GraphicsConfiguration[] configurations = 
				 device.getConfigurations(); 
			 for (GraphicsConfiguration config: configurations) { 
				 Rectangle bounds = config.getBounds();
				 if (bounds.contains(x, y)) { 
					 return true; 
					 } 
				 } 
			 } 
		 
		 return false;		   
	  }

	public final void disconnect() {
		running = false;	// make run return
		try {
			Main main = ClientRegistry.getInstance().main;
			main.logStatus(false, "Client disconnected id: " + clientId);
			ClientRegistry.getInstance().unregister(clientId);
			input.close();
			conn.close();
		} catch (IOException ioe) {
			ClientRegistry.getInstance().main.logException(ioe);
			ioe.printStackTrace();
		}
	}
	
	private void tapKeyCombo(int rootKey, int key) {
		try {
			robot.keyPress(rootKey);	
			robot.keyPress(key);
			robot.keyRelease(key);

		} catch(Exception e){
		} finally {
			robot.keyRelease(rootKey);
		}
		
	}
	
	// maps a remote key code to a key tap or key combination
	private void remoteKeyPress(int keycode) {
				
		switch (keycode) {
		case 19:
	    	keycode = KeyEvent.VK_UP;
	    	break;
		case 20:
			keycode = KeyEvent.VK_DOWN;
		
	    	break;
		case 21:
			keycode = KeyEvent.VK_LEFT;
	    	break;
	    	
		case 22:
			keycode = KeyEvent.VK_RIGHT;
	    	break;

		case 67:
			keycode = KeyEvent.VK_BACK_SPACE;
	    	break;

		case 66:
			keycode = KeyEvent.VK_ENTER;
	    	break;

		case 135:
			keycode = KeyEvent.VK_F5;
	    	break;
	    	
		case 84:
			keycode = -1;
			tapKeyCombo(KeyEvent.VK_CONTROL, KeyEvent.VK_L);
	    	break;
		case 4:			    
			keycode = -1;
			switchWindow();
		    break;

        default:
		}
		
		if (keycode != -1) 
			tapKey(keycode);
		
	}    

	private void tapKey(int keycode) {
		try {
		robot.keyPress(keycode);	
		robot.keyRelease(keycode);

		} catch(Exception e){}
	}
	
	private void switchWindow() {
		
		try {
		     // tap Alt, then Alt + Left
			 	  robot.keyPress(KeyEvent.VK_ALT); 
			 	  robot.keyRelease(KeyEvent.VK_ALT); 
			 	  
			 	  robot.delay(1);
		      
			      robot.keyPress(KeyEvent.VK_ALT); 
			      robot.keyPress(KeyEvent.VK_LEFT);
			      
			      robot.keyRelease(KeyEvent.VK_LEFT);
			      robot.keyRelease(KeyEvent.VK_ALT);
			      
		} catch (Exception e) {}		      
		
				
	}
}
