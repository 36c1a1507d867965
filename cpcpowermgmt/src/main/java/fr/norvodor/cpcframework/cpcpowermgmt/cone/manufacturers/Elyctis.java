/*
 * Controls the Elyctis Lf214 reader, the only model with any effect here. On the expansion port,
 * power goes through USB GPIO2 with inverted logic. On the USB GPIO interface, it goes through the
 * PowerUtils singleton's RFID line, built from the context and notifier. Both paths write the same
 * static flag, so getPower returns that flag for either interface regardless of which one set it.
 * For example, setPower(ExpansionPort, Lf214, true) sends false to USB GPIO2 and stores true, and
 * getPower(UsbGpioPort, Lf214) then also returns true.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils;
import fr.norvodor.cpcframework.hdkcone.UsbGpioExpansionPort;

public class Elyctis {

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
	public static void setPower(Context context, PowerUtils.PowerUtilsNotifier notifier, PowerMgmt.Interfaces interface_, PowerMgmt.Models model, boolean state) {
		InterfacesCone interfaceCone = (InterfacesCone) interface_;
		ModelsCone modelCone = (ModelsCone) model;

		switch (modelCone) {
		// LF214 power on
		case Lf214:
			switch (interfaceCone) {
			case ExpansionPort:
				// Negative logic: the state is inverted, so requesting power on sends false to the
				// line.
				UsbGpioExpansionPort.sendIntentUsbGpio2(context, !state); // negative logic
				sPowerState = state;
				break;

			case ScannerPort:
				break;

			case UsbGpioPort:
				// The notifier is passed through to PowerUtils.get, and here the state is not
				// inverted.
				PowerUtils.get(context, notifier).powerGpio(PowerUtils.Gpio.RFID, state);
				sPowerState = state;
				break;
			}
			break;

		// The other models are listed with no action, so the switch names every ModelsCone
		// constant.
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
		// The flag is returned for both wired interfaces. ScannerPort and every non-Lf214 model
		// stay false.
		boolean state = false;
		InterfacesCone interfaceCone = (InterfacesCone) interface_;
		ModelsCone modelCone = (ModelsCone) model;

		switch (modelCone) {
		case Lf214:
			switch (interfaceCone) {
			case ExpansionPort:
				state = sPowerState;
				break;

			case ScannerPort:
				break;

			case UsbGpioPort:
				state = sPowerState;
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
