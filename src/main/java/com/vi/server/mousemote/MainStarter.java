package com.vi.server.mousemote;

final class MainStarter implements Runnable {

	public final void run() {
		try {
			Main.initLogFile();	
			Main.instance = new Main();		
			if (Main.trayVisible || Main.isTrayMode()) {
				if (Main.noGui == false)
					Main.enableTray();
			}
			
			if (Main.noGui) {
				return;
			}
			
			if (!Main.hasTrayIcon()) { // no tray icon: show the window
				Main.instance.frame.setVisible(true);
				Main.instance.frame.setResizable(false);
			} else {			    				
				Main.systemTray.add(Main.trayIcon);				
		    	Main.instance.frame.setVisible(false);					
				Main.updateTrayTooltip();
			}
		 
		} catch (Exception e) {
			e.printStackTrace();
			Main.logException(e);
		}
		

	}

	 
}
