package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.hdkcone.Barcode;

/**
 * Power control for the Opticon barcode reader. The state it reports is a cached flag, not a
 * reading from hardware.
 */
public class Opticon {

    /**
     * Shared by all callers. It starts false and only changes when the Mdi3100 model is driven
     * through ScannerPort.
     */
    protected static boolean sPowerState = false;

    /**
     * Function that allows to power on or off a barcode reader from Opticon
     *
     * @param context The context of the application
     * @param powerValue The power value as a bool
     * @param model The model of the peripheral
     */
    public static void setPower(Context context,
                                PowerMgmt.Interfaces interfaceType,
                                PowerMgmt.Models model,
                                boolean powerValue) {

        // Throws ClassCastException unless the caller passes the Cone enum subtypes.
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone interfacesCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaceType;
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone modelsCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone) model;

        switch (modelsCone) {
            case Mdi3100:

                switch (interfacesCone) {
                    case ScannerPort:
                        // The scan trigger is released first for both power on and power off, so a
                        // pending trigger does not stay active across a power change.
                        Barcode.sendIntentScanTrigger(context, false);
                        Barcode.sendIntentScanPower(context, powerValue);
                        // The flag records the requested value once both intents have been sent.
                        // No acknowledgement from the scanner is awaited.
                        sPowerState = powerValue;
                        break;
                    default:
                        break;
                }
                break;

            default:break;
        }
    }


    /**
     * Function that returns the power state of a given peripheral
     *
     * @param model The model of the peripheral
     *
     * @return boolean that indicates the power state
     */
    public static boolean getPower(PowerMgmt.Interfaces interfaceType,
                                   PowerMgmt.Models model) {

        // Any model or interface pair not handled below returns false.
        boolean ret = false;

        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone interfacesCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaceType;
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone modelsCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone) model;

        switch (modelsCone) {
            case Mdi3100:

                switch (interfacesCone) {
                    case ScannerPort:
                        ret = sPowerState;
                        break;
                    default:
                        break;
                }
                break;

            default:break;
        }

        return ret;
    }
}
