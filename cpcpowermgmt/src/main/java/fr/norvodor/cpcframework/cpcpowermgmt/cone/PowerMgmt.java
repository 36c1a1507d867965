/*
 * Implements power control for the Cone platform. The constructor stores the context in the static
 * field shared with the base class and keeps an optional notifier. setPower and getPower cast the
 * generic peripheral type to PeripheralTypesCone and dispatch to a static helper class for that
 * type. The manufacturer, interface and model are passed through uncast, so each helper decides
 * how to interpret them. Only the FingerPrintReader and RfidSc helpers receive the notifier, and
 * on reads only BarcodeReader receives the context.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone;

import android.content.Context;
import android.util.Log;

import fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes.BarcodeReader;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes.ExpansionPort;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes.FingerPrintReader;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes.Led;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes.RfidSc;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils;

public class PowerMgmt extends fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt {

	// ----------------------------------------------------------------------------------------
	// Constants
	// ----------------------------------------------------------------------------------------
	private static final String TAG = "PowerMgmt.Cone";
	public static final String POWER_REQUEST_INTENT = "fr.norvodor.intent.powermanagementrequest";

	// ----------------------------------------------------------------------------------------
	// Variables
	// ----------------------------------------------------------------------------------------
	private PowerUtils.PowerUtilsNotifier mNotifier = null;

	// ----------------------------------------------------------------------------------------
	// Public constructors
	// ----------------------------------------------------------------------------------------
	public PowerMgmt(Context context) {
		// Chains with a null notifier, so the fingerprint and RFID helpers are handed null when
		// this constructor is used.
		this(context, null);
	}

	public PowerMgmt(Context context, PowerUtils.PowerUtilsNotifier notifier) {
		// Assigns the static rather than an instance field, so constructing a second PowerMgmt
		// replaces the context seen by every existing instance.
		sContext = context;
		// May be null. It is forwarded only on setPower, and only for FingerPrintReader and
		// RfidSc.
		this.mNotifier = notifier;
	}

	// ----------------------------------------------------------------------------------------
	// Peripheral types
	// ----------------------------------------------------------------------------------------
	public enum PeripheralTypesCone implements fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.PeripheralTypes
	{
		BarcodeReader,
		ExpansionPort,
		FingerPrintReader,
		Led,
		RfidSc,
	};

	// ----------------------------------------------------------------------------------------
	// Interface types
	// ----------------------------------------------------------------------------------------
	public enum InterfacesCone implements fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Interfaces
	{
		ExpansionPort,				// HDK expansion port
		ScannerPort,
		UsbGpioPort,					// Supply via USB GPIO
	};

	// ----------------------------------------------------------------------------------------
	// Brands
	// ----------------------------------------------------------------------------------------
	public enum ManufacturersCone implements fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Manufacturers
	{
		Agrident,
		Ask,
		BuiltIn,
		Caen,
		Elyctis,
		Gemalto,
		Hid,
		IntegratedBiometrics,
		Opticon,
	};

	// ----------------------------------------------------------------------------------------
	// Models
	// ----------------------------------------------------------------------------------------
	public enum ModelsCone implements fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Models
	{
		Abr200,
		Columbo,
		Cr20,
		Cr30,
		Led1,
		Led2,
		Lf214,
		Lfx10,
		Mdi3100,
		MultiIso,
		None,
		R1270c,
		Ucm108,
	};

	// ----------------------------------------------------------------------------------------
	// Public methods
	// ----------------------------------------------------------------------------------------

	/**
	 * Set power to a specific peripheral
	 */
	public void setPower(fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.PeripheralTypes peripheralType, fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Manufacturers manufacturer, fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Models model, fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Interfaces interface_, boolean state) {
		// Throws ClassCastException if the type comes from another platform's enum. A null type
		// passes the cast but fails at the log line below.
		PeripheralTypesCone peripheralTypesCone = (PeripheralTypesCone) peripheralType;

		// Calls toString on all four arguments, so any null argument throws NullPointerException
		// here before any power change happens.
		Log.v(TAG, "setPower " + peripheralType.toString() + ", " + manufacturer.toString() + ", " + model.toString() + ", " + interface_.toString() + ", " + Boolean.toString(state));

		// There is no default branch, so a constant added to PeripheralTypesCone without a case
		// here is silently ignored.
		switch (peripheralTypesCone) {
		case BarcodeReader:
			BarcodeReader.setPower(sContext, manufacturer, interface_, model, state);
			break;

		case ExpansionPort:
			ExpansionPort.setPower(sContext, manufacturer, interface_, model, state);
			break;

		case FingerPrintReader:
			// This branch and the RfidSc branch are the only places the notifier reaches a helper.
			FingerPrintReader.setPower(sContext, mNotifier, manufacturer, interface_, model, state);
			break;

		case Led:
			Led.setPower(sContext, manufacturer, interface_, model, state);
			break;

		case RfidSc:
			RfidSc.setPower(sContext, mNotifier, manufacturer, interface_, model, state);
			break;
		}
	}

	/**
	 * Return power state for a specific peripheral
	 */
	public boolean getPower(fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.PeripheralTypes peripheralType, fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Manufacturers manufacturer, fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Models model, fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt.Interfaces interface_) {
		// Every current case overwrites this value. False would only be returned for a
		// PeripheralTypesCone constant that has no case below.
		boolean state = false;
		PeripheralTypesCone peripheralTypesCone = (PeripheralTypesCone) peripheralType;

		switch (peripheralTypesCone) {
		case BarcodeReader:
			state = BarcodeReader.getPower(sContext, manufacturer, interface_, model);
			break;

		case ExpansionPort:
			// Unlike BarcodeReader, this helper and the ones below are called without a context.
			state = ExpansionPort.getPower(manufacturer, interface_, model);
			break;

		case FingerPrintReader:
			state = FingerPrintReader.getPower(manufacturer, interface_, model);
			break;

		case Led:
			state = Led.getPower(manufacturer, interface_, model);
			break;

		case RfidSc:
			state = RfidSc.getPower(manufacturer, interface_, model);
			break;
		}

		return state;
	}
}
