/*
 * Drives and reads back a single active-high power line on GPIO 20 for Speaker. Only the Pin20
 * interface is acted on; any other interface leaves the pin untouched and reads as off.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.manufacturers;

import fr.norvodor.cpcframework.cpchdkvoterdevice.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;

public class BuiltIn {

    protected static boolean sPowerState = false;

    public static void setPower(PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model, boolean powerValue) {
        // The cast requires a voter-device interface value: another Interfaces type throws
        // ClassCastException, and null throws NullPointerException at the switch.
        switch((fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.InterfacesVoterDevice) interfaceType)  {
            case Pin20:
                Gpio.setPin(Gpio.GPIO_20, powerValue);
                break;
            default:
                break;
        }
    }

    public static boolean getPower(PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model) {
        boolean powerState = false;
        switch((fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.InterfacesVoterDevice) interfaceType) {
            case Pin20:
                // Only a reading of exactly 1 counts as powered; 0 gives false.
                powerState = (Gpio.getPin(Gpio.GPIO_20) == 1);
                break;
            default:
                break;
        }
        return powerState;
    }
}
