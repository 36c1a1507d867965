/*
 * Controls an Agrident reader wired to the HDK expansion port. Turning it on or off sends the
 * state to GPIO3 and then to GPIO1 through expansion-port intents, and records it in a static flag
 * that getPower returns. The model argument is ignored. The scanner and USB GPIO interfaces do
 * nothing and read back false. The reported state is the last requested value, not a reading from
 * hardware.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone;
import fr.norvodor.cpcframework.hdkcone.ExpansionPort;

public class Agrident {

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
		// A non-Cone interface throws ClassCastException, and a null interface throws
		// NullPointerException at the switch.
		InterfacesCone interfaceCone = (InterfacesCone) interface_;
		switch (interfaceCone) {
		case ExpansionPort:
			// Power on
			ExpansionPort.sendIntentGpio3(context, state);

			// Software control
			ExpansionPort.sendIntentGpio1(context, state);

			// Recorded only after both intents have been sent, and only for the expansion port.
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
