package com.vi.server.mousemote;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.plaf.metal.MetalCheckBoxIcon;

final class CheckBoxIcon extends MetalCheckBoxIcon {
	
	CheckBoxIcon(Main main) {}
	
	@Override
	 public final void paintIcon(Component c, Graphics g, int x, int y)
	 {
	       g.setColor(Color.WHITE);
	       g.fillRect(x, y, getIconWidth()-3, getIconHeight()-3);
	       super.paintIcon(c, g, x, y);
	 }
}
