package fr.norvodor.cpcframework.cpcpowermgmt.cone.peripheraltypes;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.Agrident;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.Ask;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.Caen;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.Elyctis;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.Gemalto;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers.Hid;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils;

/**
 * Routes RFID and smart card power requests across six manufacturers. To add a manufacturer, add
 * it to both setPower and getPower, or getPower will always report false for it.
 */
public class RfidSc {

    /**
     * Function that allows to power on or off an RFID or smart card reader
     *
     * @param context The context of the application
     * @param powerValue The power value as a bool
     * @param manufacturer The manufacturer of the reader
     */
    public static void setPower(Context context, PowerUtils.PowerUtilsNotifier notifier,
                                PowerMgmt.Manufacturers manufacturer,
                                PowerMgmt.Interfaces interfaceType,
                                PowerMgmt.Models model,
                                boolean powerValue) {

        // Throws ClassCastException unless the caller passes a ManufacturersCone value. A null
        // value makes the switch throw NullPointerException.
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone manufacturerCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone) manufacturer;

        switch (manufacturerCone) {
            case Hid:
                Hid.setPower(context, interfaceType, model, powerValue);
                break;

            case Gemalto:
                // Only Gemalto and Elyctis receive the notifier. For the other manufacturers it is
                // dropped, so a caller waiting on it for them gets no callback from this path.
                Gemalto.setPower(context, notifier, interfaceType, model, powerValue);
                break;

            case Ask:
                Ask.setPower(context, interfaceType, model, powerValue);
                break;

            case Caen:
                Caen.setPower(context, interfaceType, model, powerValue);
                break;

            case Elyctis:
                Elyctis.setPower(context, notifier, interfaceType, model, powerValue);
                break;

            case Agrident:
                Agrident.setPower(context, interfaceType, model, powerValue);
                break;

            // Any manufacturer that is not listed is ignored silently.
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

        // A manufacturer that is not listed returns false. Each case defers to that manufacturer's
        // own getPower, which is given no context.
        boolean ret = false;

        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone manufacturersCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone) manufacturer;

        switch (manufacturersCone) {
            case Hid:
                ret = Hid.getPower(interfaceType, model);
                break;

            case Gemalto:
                ret = Gemalto.getPower(interfaceType, model);
                break;

            case Ask:
                ret = Ask.getPower(interfaceType, model);
                break;

            case Caen:
                ret = Caen.getPower(interfaceType, model);
                break;

            case Elyctis:
                ret = Elyctis.getPower(interfaceType, model);
                break;

            case Agrident:
                ret = Agrident.getPower(interfaceType, model);
                break;

            default:break;
        }

        return ret;
    }

}
