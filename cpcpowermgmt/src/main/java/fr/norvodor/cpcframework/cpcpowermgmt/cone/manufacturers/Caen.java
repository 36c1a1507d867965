/*
 * Controls a Caen reader on the HDK expansion port. The state is sent to GPIO3 and saved in a
 * static flag that getPower returns for the expansion port. The model is ignored. The scanner and
 * USB GPIO interfaces are no-ops and read back false. The flag is separate from the other
 * manufacturer classes that drive GPIO3, so it only reflects requests made through Caen.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone;
import fr.norvodor.cpcframework.hdkcone.ExpansionPort;

public class Caen {

	// ----------------------------------------------------------------------------------------
	// Variables
	// ----------------------------------------------------------------------------------------
	protected static boolean sPowerState = false;

	// ----------------------------------------------------------------------------------------
	// Public methods
	// ----------------------------------------------------------------------------------------

	/**
	 * Set power to a specific peripheral
	 */
	public static void setPower(Context context, PowerMgmt.Interfaces interface_, PowerMgmt.Models model, boolean state) {
		// Manufacturer corresponds to Caen case
		InterfacesCone interfaceCone = (InterfacesCone) interface_;
		// A null interface throws NullPointerException here, and a non-Cone interface fails at the
		// cast above.
		switch (interfaceCone) {
		case ExpansionPort:
			// Power on
			ExpansionPort.sendIntentGpio3(context, state);
			// Set after the intent is sent and never reset elsewhere in this class.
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
		// Only the expansion-port case replaces this default.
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
