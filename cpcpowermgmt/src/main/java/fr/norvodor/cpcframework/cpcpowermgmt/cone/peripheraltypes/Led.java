package fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.BuiltIn;

/**
 * Routes LED power requests to BuiltIn, the only manufacturer handled. It shares that target with
 * ExpansionPort, so the interface and model arguments decide what is actually switched.
 */
public class Led {

    /**
     * Function that allows to power on or off a Led
     *
     * @param context The context of the application
     * @param powerValue The power value as a bool

     */
    public static void setPower( Context context,
                                PowerMgmt.Manufacturers manufacturer,
                                PowerMgmt.Interfaces interfaceType,
                                PowerMgmt.Models model,
                                boolean powerValue) {

        // Throws ClassCastException unless the caller passes a ManufacturersCone value.
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone manufacturersCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone) manufacturer;

        switch (manufacturersCone) {

            case BuiltIn:
                BuiltIn.setPower( context, interfaceType, model, powerValue);
                break;

            // Any other manufacturer is ignored silently, with no state change.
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
    public static boolean getPower( PowerMgmt.Manufacturers manufacturer,
                                    PowerMgmt.Interfaces interfaceType,
                                    PowerMgmt.Models model) {

        // Any other manufacturer returns false.
        boolean ret = false;

        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone manufacturersCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone) manufacturer;

        switch (manufacturersCone) {

            case BuiltIn:
                ret = BuiltIn.getPower(interfaceType, model);
                break;

            default:break;
        }

        return ret;
    }

}
