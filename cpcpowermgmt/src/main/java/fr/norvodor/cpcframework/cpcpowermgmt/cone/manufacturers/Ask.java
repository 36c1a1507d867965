/*
 * Controls an Ask reader on the HDK expansion port. The requested state is sent to GPIO3 and saved
 * in a private static flag, which getPower returns for the expansion port. The model is ignored.
 * Scanner and USB GPIO requests are no-ops and read back false. The flag reflects the last request
 * rather than the line's actual level, and it is not updated when another class drives GPIO3.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone;
import fr.norvodor.cpcframework.hdkcone.ExpansionPort;

public class Ask {

	// ----------------------------------------------------------------------------------------
	// Variables
	// ----------------------------------------------------------------------------------------
	private static boolean sPowerState = false;

	// ----------------------------------------------------------------------------------------
	// Public methods
	// ----------------------------------------------------------------------------------------

	/**
	 * Set power to a specific peripheral
	 */
	public static void setPower(Context context, PowerMgmt.Interfaces interface_, PowerMgmt.Models model, boolean state) {
		InterfacesCone interfacesCone = (InterfacesCone) interface_;
		switch (interfacesCone) {
		case ExpansionPort:
			// Power on
			ExpansionPort.sendIntentGpio3(context, state);
			// Stored only on the expansion-port path, so a later ScannerPort call leaves the
			// earlier value intact.
			sPowerState = state;
			break;

		case ScannerPort:
			break;

		case UsbGpioPort:
			break;
		}
	}

	/**
	 * Return power state for a specific peripheral
	 */
	public static boolean getPower(PowerMgmt.Interfaces interface_, PowerMgmt.Models model) {
		// Stays false for ScannerPort and UsbGpioPort even after a successful expansion-port
		// power-on.
		boolean state = false;
		InterfacesCone interfaceCone = (InterfacesCone) interface_;

		switch (interfaceCone) {
		case ExpansionPort:
			state = sPowerState;
			break;

		case ScannerPort:
			break;

		case UsbGpioPort:
			break;
		}
		return state;
		
	}
}
