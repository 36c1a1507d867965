package fr.norvodor.cpcframework.cpcpowermgmt.cone.manufacturers;

import android.content.Context;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils;
import fr.norvodor.cpcframework.hdkcone.UsbGpioExpansionPort;

/**
 * Power control for the Integrated Biometrics fingerprint reader. The state kept here is a cached
 * flag, not a reading from hardware.
 */
public class IntegratedBiometrics {

    /**
     * Shared by every caller and both interfaces. It starts false and only changes when setPower
     * handles a supported model and interface pair.
     */
    protected static boolean sPowerState = false;

    /**
     * Function that allows to power on or off a fingerprint reader from Integrated Biometrics
     *
     * @param context The context of the application
     * @param notifier The class that implements the {@link fr.norvodor.cpcframework.cpcpowermgmt.cone.utils.PowerUtils.PowerUtilsNotifier} interface
     * @param powerValue The power value as a bool
     * @param model The model of the peripheral
     */
    public static void setPower(Context context, PowerUtils.PowerUtilsNotifier notifier,
                                PowerMgmt.Interfaces interfaceType,
                                PowerMgmt.Models model,
                                boolean powerValue) {

        // The cast throws ClassCastException unless the caller passes the Cone enum subtypes. A
        // null value makes the switch below throw NullPointerException.
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone interfacesCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaceType;
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone modelsCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone) model;

        switch (modelsCone) {
            case Columbo:

                switch (interfacesCone) {
                    case ExpansionPort:
                        // Allow to power off reader. This is not a mistake
                        UsbGpioExpansionPort.sendIntentUsbGpio1(context, !powerValue);
                        // The flag is updated after the intent is sent, not once the reader has
                        // switched, so it can report a state the hardware has not reached yet.
                        sPowerState = powerValue;
                        break;
                    case UsbGpioPort:
                        // This uses PowerUtils instead of an intent. The notifier is passed
                        // through, so any result is reported there, not by this method.
                        PowerUtils.get(context, notifier).powerGpio(PowerUtils.Gpio.FINGER_PRINT, powerValue);
                        sPowerState = powerValue;
                        break;
                    // Any other interface is ignored silently, and the cached state keeps its
                    // previous value.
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

        // Any model or interface not handled below reports false, the same as "off".
        boolean ret = false;

        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone interfacesCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone) interfaceType;
        fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone modelsCone = (fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone) model;

        switch (modelsCone) {
            case Columbo:

                switch (interfacesCone) {
                    case ExpansionPort:
                    case UsbGpioPort:
                        // Both interfaces read the same flag, so a change made through one
                        // interface is reported for the other as well.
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
