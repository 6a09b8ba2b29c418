package com.vi.server.mousemote;

import javax.swing.JLabel;

/**
Client label is just a JLabel annotated with the associated client ID. 
*/
public final class ClientLabel {
	JLabel label;
	int id;
	
	public ClientLabel (JLabel label, int id) {
		super ();
		this.label = label;
		this.id = id;
	}
	
	
}
