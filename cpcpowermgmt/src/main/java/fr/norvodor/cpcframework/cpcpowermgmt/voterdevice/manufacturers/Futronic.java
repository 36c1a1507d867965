/*
 * Controls an active-low power line on GPIO 137 for FingerPrint. Only the Pin137 interface is
 * handled; other interfaces leave the pin untouched and read as off.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.manufacturers;

import fr.norvodor.cpcframework.cpchdkvoterdevice.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;

public class Futronic {

    protected static boolean sPowerState = false;

    public static void setPower(PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model, boolean powerValue) {
        switch((fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.InterfacesVoterDevice) interfaceType)  {
            case Pin137:
                // Inverted write: setPower(Pin137, model, true) writes false, driving the line low
                // to switch power on, and false writes true.
                Gpio.setPin(Gpio.GPIO_137, !powerValue);
                break;
            default:
                break;
        }
    }

    public static boolean getPower(PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model) {
        boolean powerState = false;
        switch((fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.InterfacesVoterDevice) interfaceType) {
            case Pin137:
                // Mirrors the inversion: a pin reading of 0 means powered.
                powerState = Gpio.getPin(Gpio.GPIO_137) == 0;
                break;
            default:
                break;
        }
        return powerState;
    }
}
