/*
 * Controls an active-low power line on GPIO 12 for SmartCard. Elyctis uses the same GPIO_12 pin,
 * so both classes write and read one pin.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.manufacturers;

import fr.norvodor.cpcframework.cpchdkvoterdevice.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;

public class Gemalto {

    protected static boolean sPowerState = false;

    public static void setPower(PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model, boolean powerValue) {
        switch((fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.InterfacesVoterDevice) interfaceType)  {
            case Pin12:
                // Power on writes false and power off writes true. Interfaces other than Pin12
                // write nothing.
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
                // Returns true only for a reading of 0. A non-Pin12 interface keeps the initial
                // false.
                powerState = Gpio.getPin(Gpio.GPIO_12) == 0;
                break;
            default:
                break;
        }
        return powerState;
    }
}
