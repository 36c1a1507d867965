package fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.IntegratedBiometrics;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils;

/**
 * Routes fingerprint reader power requests to the manufacturer class. Only IntegratedBiometrics is
 * handled.
 */
public class FingerPrintReader {

    /**
     * Function that allows to power on or off a fingerprint reader
     *
     * @param context The context of the application
     * @param powerValue The power value as a bool
     * @param manufacturer The manufacturer of the reader
     * @param model The model of the reader
     */
    public static void setPower(Context context, PowerUtils.PowerUtilsNotifier notifier,
                                PowerMgmt.Manufacturers manufacturer,
                                PowerMgmt.Interfaces interfaceType,
                                PowerMgmt.Models model,
                                boolean powerValue) {
        // Throws ClassCastException unless the caller passes a ManufacturersCone value. A null
        // value makes the switch throw NullPointerException.
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone manufacturersCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone) manufacturer;

        switch (manufacturersCone) {

            case IntegratedBiometrics:
                // The notifier is forwarded because the UsbGpioPort path reports its result
                // through it.
                IntegratedBiometrics.setPower(context, notifier, interfaceType, model, powerValue);
                break;

            // Any other manufacturer is ignored silently.
            default:break;
        }
    }

    /**
     * Function that returns the power state of a given peripheral
     *
     * @param manufacturer The manufacturer of the peripheral
     * @param interfaceType The interface of the peripheral
     * @param model The model of the peripheral

     * @return boolean that indicates the power state
     */
    public static boolean getPower(PowerMgmt.Manufacturers manufacturer,
                                   PowerMgmt.Interfaces interfaceType,
                                   PowerMgmt.Models model) {

        // Any other manufacturer returns false, which a caller cannot tell apart from "off".
        boolean ret = false;

        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone manufacturersCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone) manufacturer;

        switch (manufacturersCone) {

            case IntegratedBiometrics:
                ret = IntegratedBiometrics.getPower(interfaceType, model);
                break;

            default:break;
        }

        return ret;
    }

}
