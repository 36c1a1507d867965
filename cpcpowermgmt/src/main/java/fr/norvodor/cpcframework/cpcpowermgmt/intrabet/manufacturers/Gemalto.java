/*
 * Switches and reads power on GPIO_24, which is active low. setPower inverts powerValue before
 * writing it, and getPower inverts the reading back. So a pin reading of 0 means on and any other
 * reading means off.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.intrabet.manufacturers;

import fr.norvodor.cpcframework.cpchdkintrabet.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.InterfacesIntrabet;

/**
 * Power management of Gemalto peripherals
 */
public class Gemalto {

    protected static boolean sPowerState = false;

    public static void setPower(PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model, boolean powerValue) {
        InterfacesIntrabet interfaceTypeIntrabet = (InterfacesIntrabet) interfaceType;
        // Interfaces other than Pin24 change no pin.
        switch (interfaceTypeIntrabet) {
            case Pin24: // Active low
                Gpio.setPin(Gpio.GPIO_24, !powerValue);
                break;
        }
    }

    public static boolean getPower(PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model) {
        boolean powerState = false;
        InterfacesIntrabet interfaceTypeIntrabet = (InterfacesIntrabet) interfaceType;
        // Interfaces other than Pin24 read no pin and return false.
        switch (interfaceTypeIntrabet) {
            case Pin24: // High or Floating = Off = 0
                if (Gpio.getPin(Gpio.GPIO_24) == 0) { // Ground = On = 1
                    powerState = true;
                } else {
                    powerState = false;
                }
                break;
        }

        return powerState;
    }

}
