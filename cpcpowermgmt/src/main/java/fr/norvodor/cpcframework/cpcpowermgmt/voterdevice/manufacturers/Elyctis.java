/*
 * Controls an active-low power line on GPIO 12 for Rfid. Powering on writes false to the pin, and
 * a reading of 0 is reported as on. Gemalto writes and reads the same GPIO_12 pin.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.manufacturers;

import fr.norvodor.cpcframework.cpchdkvoterdevice.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;

public class Elyctis {

    protected static boolean sPowerState = false;

    public static void setPower(PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model, boolean powerValue) {
        switch((fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.InterfacesVoterDevice) interfaceType)  {
            case Pin12:
                // Inverted write: setPower(Pin12, model, true) writes false.
                Gpio.setPin(Gpio.GPIO_12, !powerValue);
                break;
            default:
                break;
        }
    }

    public static boolean getPower(PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model) {
        boolean powerState = false;
        switch((fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.InterfacesVoterDevice) interfaceType) {
            case Pin12:
                // Inverted read: a reading of 0 gives true, and 1 gives false.
                powerState = Gpio.getPin(Gpio.GPIO_12) == 0;
                break;
            default:
                break;
        }
        return powerState;
    }
}
