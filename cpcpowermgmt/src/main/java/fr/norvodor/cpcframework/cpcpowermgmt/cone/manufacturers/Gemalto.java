/*
 * Controls two Gemalto smart-card readers, each with its own static flag shared across its two
 * wiring options. Cr20 uses inverted USB GPIO4 on the expansion port, or the SMARTCARD line
 * through PowerUtils on the USB GPIO interface. Cr30 uses inverted USB GPIO3, or the SAM line.
 * getPower returns the model's flag for either wired interface, whichever one set it. All other
 * models and the scanner port do nothing and read back false.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils;
import fr.norvodor.cpcframework.hdkcone.UsbGpioExpansionPort;

public class Gemalto {

	// ----------------------------------------------------------------------------------------
	// Variables
	// ----------------------------------------------------------------------------------------
	protected static boolean sCr20PowerState = false;
	/**
	 * Independent of sCr20PowerState, so switching one reader never changes what the other
	 * reports.
	 */
	protected static boolean sCr30PowerState = false;

	// ----------------------------------------------------------------------------------------
	// Public methods
	// ----------------------------------------------------------------------------------------

	/**
	 * Set power to a specific peripheral
	 */
	public static void setPower(Context context, PowerUtils.PowerUtilsNotifier notifier, PowerMgmt.Interfaces interface_, PowerMgmt.Models model, boolean state) {
		InterfacesCone interfaceCone = (InterfacesCone) interface_;
		ModelsCone modelCone = (ModelsCone) model;

		switch (modelCone) {
		// CR20 power on
		case Cr20:
			switch (interfaceCone) {
			case ExpansionPort:
				// Negative logic: setPower(ExpansionPort, Cr20, true) sends false to USB GPIO4 but
				// records true.
				UsbGpioExpansionPort.sendIntentUsbGpio4(context, !state); // negative logic
				sCr20PowerState = state;
				break;

			case ScannerPort:
				break;

			case UsbGpioPort:
				// Not inverted here, and it goes through the PowerUtils instance obtained with
				// this context and notifier.
				PowerUtils.get(context, notifier).powerGpio(PowerUtils.Gpio.SMARTCARD, state);
				sCr20PowerState = state;
				break;
			}
			break;

		// CR30 power on
		case Cr30:
			switch (interfaceCone) {
			case ExpansionPort:
				// Uses USB GPIO3 with inverted logic, unlike the Cr20 branch's GPIO4.
				UsbGpioExpansionPort.sendIntentUsbGpio3(context, !state); // negative logic
				sCr30PowerState = state;
				break;

			case ScannerPort:
				break;

			case UsbGpioPort:
				// Cr30 uses the SAM line, while Cr20 uses SMARTCARD.
				PowerUtils.get(context, notifier).powerGpio(PowerUtils.Gpio.SAM, state);
				sCr30PowerState = state;
				break;
			}
			break;

		// The remaining models are deliberate no-ops that leave both flags untouched.
		case Abr200:
			break;

		case Columbo:
			break;

		case Led1:
			break;

		case Led2:
			break;

		case Lf214:
			break;

		case Lfx10:
			break;

		case Mdi3100:
			break;

		case MultiIso:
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
		// Stays false unless the model is Cr20 or Cr30 on a wired interface.
		boolean state = false;
		InterfacesCone interfaceCone = (InterfacesCone) interface_;
		ModelsCone modelCone = (ModelsCone) model;

		switch (modelCone) {
		case Cr20:
			switch (interfaceCone) {
			case ExpansionPort:
				state = sCr20PowerState;
				break;

			case ScannerPort:
				break;

			case UsbGpioPort:
				state = sCr20PowerState;
				break;
			}
			break;

		case Cr30:
			switch (interfaceCone) {
			case ExpansionPort:
				state = sCr30PowerState;
				break;

			case ScannerPort:
				break;

			case UsbGpioPort:
				state = sCr30PowerState;
				break;
			}
			break;

		case Abr200:
			break;

		case Columbo:
			break;

		case Led1:
			break;

		case Led2:
			break;

		case Lf214:
			break;

		case Lfx10:
			break;

		case Mdi3100:
			break;

		case MultiIso:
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
