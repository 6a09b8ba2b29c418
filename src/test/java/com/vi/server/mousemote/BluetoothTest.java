package com.vi.server.mousemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.MouseInfo;
import java.awt.Robot;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

/** BlueCove's emulator, in this process, stands in for the adapter and for each phone. */
public class BluetoothTest {

	@BeforeClass
	public static void start() throws Exception {
		EmulatorTestsHelper.startInProcessServer();
		EmulatorTestsHelper.useThreadLocalEmulator();
		// the program's threads share this thread's emulated adapter; each phone gets one of its own
		BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
		Program.start();
		Program.waitFor(() -> Main.instance.toggle.isSelected());
	}

	/** each phone's emulated device, shut down after its test so that it takes no part in the next search */
	private static List<Object> phones = new ArrayList<>();

	@After
	public void hangUp() {
		for (Object phone : phones) {
			BlueCoveImpl.setThreadBluetoothStackID(phone);
			BlueCoveImpl.shutdownThreadBluetoothStack();
		}
		phones.clear();
	}

	/** a new emulated phone finds the service by its UUID and connects; null when it finds none */
	private static DataOutputStream phone() throws Exception {
		AtomicReference<DataOutputStream> out = new AtomicReference<>();
		EmulatorTestsHelper.runNewEmulatorStack(() -> {
			try {
				DiscoveryAgent agent = LocalDevice.getLocalDevice().getDiscoveryAgent();
				String url = agent.selectService(new UUID(ConnectionAcceptor.UUID, false), ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
				if (url == null) {
					BlueCoveImpl.shutdownThreadBluetoothStack();
					return;
				}
				phones.add(BlueCoveImpl.getThreadBluetoothStackID());
				out.set(((StreamConnection) Connector.open(url)).openDataOutputStream());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).join();
		return out.get();
	}

	@Test
	public void phoneConnectsAndMovesThePointer() throws Exception {
		new Robot().mouseMove(600, 600);
		DataOutputStream phone = phone();
		Program.waitFor(() -> Program.clientCount() == 1);
		assertTrue(Main.instance.clientList.getModel().getElementAt(0).label.getText().matches("EmuDevice\\w+ : -?\\d+"));
		phone.writeInt(-99901);
		phone.writeFloat(-100);
		phone.writeFloat(0);
		phone.flush();
		Program.waitFor(() -> MouseInfo.getPointerInfo().getLocation().x > 600);
		phone.close();
	}

	@Test
	public void toggleClosesAndReopensTheService() throws Exception {
		Program.click(Main.instance.toggle.getLocationOnScreen());
		Program.waitFor(() -> !Main.instance.toggle.isSelected());
		assertNull(phone());
		Program.click(Main.instance.toggle.getLocationOnScreen());
		Program.waitFor(() -> Main.instance.toggle.isSelected());
		assertTrue(phone() != null);
		Program.waitFor(() -> Program.clientCount() == 1);
	}

	@Test
	public void disconnectClosesThePhonesConnection() throws Exception {
		DataOutputStream phone = phone();
		Program.waitFor(() -> Program.clientCount() == 1);
		ClientRegistry.getInstance().disconnectClient(Main.instance.clientList.getModel().getElementAt(0).id);
		Program.waitFor(() -> Program.clientCount() == 0);
		assertThrows(IOException.class, () -> {
			phone.writeInt(-99903);
			phone.flush();
		});
	}

}
