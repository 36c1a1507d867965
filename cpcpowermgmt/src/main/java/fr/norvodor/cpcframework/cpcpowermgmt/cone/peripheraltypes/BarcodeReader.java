package fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.Opticon;

/**
 * Routes barcode power requests to the class for the selected manufacturer. Only Opticon is
 * handled.
 */
public class BarcodeReader {

    /**
     * Function that allows to power on or off a barcode
     *
     * @param context The context of the application
     * @param powerValue The power value as a bool
     */
    public static void setPower(Context context,
                                PowerMgmt.Manufacturers manufacturer,
                                PowerMgmt.Interfaces interfaceType,
                                PowerMgmt.Models model,
                                boolean powerValue) {

        // Throws ClassCastException unless the caller passes a ManufacturersCone value. A null
        // value makes the switch throw NullPointerException.
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone manufacturersCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone) manufacturer;

        switch (manufacturersCone) {

            case Opticon:
                Opticon.setPower(context, interfaceType, model, powerValue);
                break;

            // Any other manufacturer is ignored silently, with no error and no state change.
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
    public static boolean getPower(Context context,
                                PowerMgmt.Manufacturers manufacturer,
                                PowerMgmt.Interfaces interfaceType,
                                PowerMgmt.Models model) {

        // The context parameter is not used. An unhandled manufacturer returns false.
        boolean ret = false;

        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone manufacturersCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone) manufacturer;

        switch (manufacturersCone) {

            case Opticon:
                ret = Opticon.getPower(interfaceType, model);
                break;

            default:break;
        }

        return ret;
    }
}
