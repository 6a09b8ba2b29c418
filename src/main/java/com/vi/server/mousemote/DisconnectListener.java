package com.vi.server.mousemote;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

	final class DisconnectListener extends MouseAdapter {
			private Main main;
			        
	        DisconnectListener(Main main) {		
				this.main = main;
			}
			
	        public final void mouseClicked(MouseEvent ev) {
				if (main.clientList.getSelectedIndex() != -1) { // if selected anything
					ClientLabel label = main.clientList.getSelectedValue();
					 int answer = JOptionPane.showConfirmDialog(null,
				     "Would you like to disconnect","Message", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
					 if (answer == JOptionPane.YES_OPTION) {
						 ClientRegistry.getInstance().disconnectClient(label.id);															
					 }
				}
			}
		}
