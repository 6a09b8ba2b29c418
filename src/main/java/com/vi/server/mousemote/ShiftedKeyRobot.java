package com.vi.server.mousemote;

import java.awt.AWTException;
import java.awt.GraphicsDevice;
import java.awt.Robot;
import java.awt.event.KeyEvent;

/**
 * A robot that types characters, holding Shift for capitals and the shifted symbols of a US keyboard.
 */
final class ShiftedKeyRobot extends Robot {
	private static final String SHIFTED = "~!@#$%^&*()_+{}|:\"<>?";
	private static final String UNSHIFTED = "`1234567890-=[]\\;',./";

	ShiftedKeyRobot(GraphicsDevice screen) throws AWTException {
		super(screen);
	}

	final void typeChar(char ch) {
		int index = SHIFTED.indexOf(ch);
		boolean shift = index >= 0 || Character.isUpperCase(ch);
		int keycode = KeyEvent.getExtendedKeyCodeForChar(index >= 0 ? UNSHIFTED.charAt(index) : ch);
		if (keycode == KeyEvent.VK_UNDEFINED)
			return; // no key types this character
		if (shift)
			keyPress(KeyEvent.VK_SHIFT);
		keyPress(keycode);
		keyRelease(keycode);
		if (shift)
			keyRelease(KeyEvent.VK_SHIFT);
	}
}
