/*
 * Controls HID readers on the HDK expansion port. MultiIso and Lfx10 share one branch, which sends
 * the state to GPIO3 and stores it in a single static flag. Because the flag is shared, powering
 * either model off makes getPower report both as off. All other models, and the scanner and USB
 * GPIO interfaces, do nothing and read back false. The flag is only updated by this class, not by
 * other classes driving GPIO3.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone;
import fr.norvodor.cpcframework.hdkcone.ExpansionPort;

public class Hid {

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
		// Manufacturer corresponds to Hid case
		InterfacesCone interfaceCone = (InterfacesCone) interface_;
		ModelsCone modelCone = (ModelsCone) model;

		// The nested switch runs for the model first, so an unsupported model never reaches the
		// interface check.
		switch (modelCone) {
		// Multi ISO power on
		case MultiIso:
		// LFX10 power on
		case Lfx10:
			// The two models fall through to this same switch and cannot be told apart here.
			switch (interfaceCone) {
			case ExpansionPort:
				ExpansionPort.sendIntentGpio3(context, state);
				// Shared by MultiIso and Lfx10. For example, after setPower(ExpansionPort, Lfx10,
				// true), getPower(ExpansionPort, MultiIso) also returns true.
				sPowerState = state;
				break;

			case ScannerPort:
				break;

			case UsbGpioPort:
				break;
			}
			break;

		// The other models are listed with empty cases so that all ModelsCone constants are named.
		case Abr200:
			break;

		case Columbo:
			break;

		case Cr20:
			break;

		case Cr30:
			break;

		case Led1:
			break;

		case Led2:
			break;

		case Lf214:
			break;

		case Mdi3100:
			break;

		case None:
			break;

		case R1270c:
			break;

		case Ucm108:
			break;
		}
	}

	/**
	 * Return power state for a specific peripheral
	 */
	public static boolean getPower(PowerMgmt.Interfaces interface_, PowerMgmt.Models model) {
		// Replaced only for MultiIso or Lfx10 on the expansion port.
		boolean state = false;
		InterfacesCone interfaceCone = (InterfacesCone) interface_;
		ModelsCone modelCone = (ModelsCone) model;

		switch (modelCone) {
		// Matches setPower's grouping, so both models read the single shared flag.
		case MultiIso:
		case Lfx10:
			switch (interfaceCone) {
			case ExpansionPort:
				state = sPowerState;
				break;

			case ScannerPort:
				break;

			case UsbGpioPort:
				break;
			}
			break;

		case Abr200:
			break;

		case Columbo:
			break;

		case Cr20:
			break;

		case Cr30:
			break;

		case Led1:
			break;

		case Led2:
			break;

		case Lf214:
			break;

		case Mdi3100:
			break;

		case None:
			break;

		case R1270c:
			break;

		case Ucm108:
			break;
		}
		return state;
	}
}
