/*
 * Drives built-in outputs on the HDK expansion port, selected first by model and then by
 * interface. Led1 maps to GPIO1, Led2 maps to GPIO2, and None (the port supply itself) maps to
 * GPIO3. Each output has its own static flag, which getPower reads back. Every other model and
 * interface combination does nothing and reports false. The flags belong to this class only. If
 * Agrident switches GPIO1 and GPIO3, for example, sLed1PowerState and sExpansionPortPowerState are
 * not updated.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone;
import fr.norvodor.cpcframework.hdkcone.ExpansionPort;

public class BuiltIn {

	// ----------------------------------------------------------------------------------------
	// Variables
	// ----------------------------------------------------------------------------------------
	private static boolean sLed1PowerState = false;
	/**
	 * Set only by a Led2 request on the expansion port.
	 */
	private static boolean sLed2PowerState = false;
	/**
	 * Tracks GPIO3 when requested with model None. Hid, Caen, Ask and Agrident drive the same line
	 * but keep their own flags.
	 */
	private static boolean sExpansionPortPowerState = false;

	// ----------------------------------------------------------------------------------------
	// Public methods
	// ----------------------------------------------------------------------------------------

	/**
	 * Set power to a specific peripheral
	 */
	public static void setPower(Context context, PowerMgmt.Interfaces interface_, PowerMgmt.Models model, boolean state) {
		// Manufacturer corresponds to LED case or Expansion port
		InterfacesCone interfaceCone = (InterfacesCone) interface_;
		// Casting both arguments before switching means a non-Cone model or interface throws
		// ClassCastException even for the no-op models.
		ModelsCone modelCone = (ModelsCone) model;

		switch (modelCone) {
		case Led1:
			switch (interfaceCone) {
			case ExpansionPort:
				ExpansionPort.sendIntentGpio1(context, state);
				sLed1PowerState = state;
				break;

			case ScannerPort:
				break;

			case UsbGpioPort:
				break;
			}
			break;

		case Led2:
			switch (interfaceCone) {
			case ExpansionPort:
				ExpansionPort.sendIntentGpio2(context, state);
				sLed2PowerState = state;
				break;

			case ScannerPort:
				break;

			case UsbGpioPort:
				break;
			}
			break;

		// None selects the expansion port's own supply rather than a LED.
		case None:
			switch (interfaceCone) {
			case ExpansionPort:
				ExpansionPort.sendIntentGpio3(context, state);
				sExpansionPortPowerState = state;
				break;

			case ScannerPort:
				break;

			case UsbGpioPort:
				break;
			}
			break;

		// The reader models are listed explicitly with no action, so every ModelsCone constant is
		// handled here.
		case Abr200:
			break;

		case Columbo:
			break;

		case Cr20:
			break;

		case Cr30:
			break;

		case Lf214:
			break;

		case Lfx10:
			break;

		case Mdi3100:
			break;

		case MultiIso:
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
		// Mirrors setPower's nesting. For example, after setPower(ExpansionPort, Led2, true),
		// getPower(ExpansionPort, Led2) returns true while getPower(ExpansionPort, Led1) still
		// returns its own flag.
		boolean state = false;
		InterfacesCone interfaceCone = (InterfacesCone) interface_;
		ModelsCone modelCone = (ModelsCone) model;

		switch (modelCone) {
		case Led1:
			switch (interfaceCone) {
			case ExpansionPort:
				state = sLed1PowerState;
				break;

			case ScannerPort:
				break;

			case UsbGpioPort:
				break;
			}
			break;

		case Led2:
			switch (interfaceCone) {
			case ExpansionPort:
				state = sLed2PowerState;
				break;

			case ScannerPort:
				break;

			case UsbGpioPort:
				break;
			}
			break;

		case None:
			switch (interfaceCone) {
			case ExpansionPort:
				state = sExpansionPortPowerState;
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

		case Lf214:
			break;

		case Lfx10:
			break;

		case Mdi3100:
			break;

		case MultiIso:
			break;

		case R1270c:
			break;

		case Ucm108:
			break;
		}
		return state;
	}
}
