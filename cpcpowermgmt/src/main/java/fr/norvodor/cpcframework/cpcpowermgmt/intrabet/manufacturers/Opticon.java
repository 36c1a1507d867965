/*
 * Switches and reads power on GPIO_137, which is active high. setPower writes powerValue
 * unchanged, and getPower returns true only for a reading of 1.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.intrabet.manufacturers;

import fr.norvodor.cpcframework.cpchdkintrabet.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.InterfacesIntrabet;

/**
 * Power management of Opticon peripherals
 */
public class Opticon {

    protected static boolean sPowerState = false;

    public static void setPower(PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model, boolean powerValue) {
        InterfacesIntrabet interfaceTypeIntrabet = (InterfacesIntrabet) interfaceType;
        // Interfaces other than Pin137 change no pin.
        switch (interfaceTypeIntrabet) {
            case Pin137:
                Gpio.setPin(Gpio.GPIO_137, powerValue);
                break;
        }
    }

    public static boolean getPower(PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model) {
        boolean powerState = false;
        InterfacesIntrabet interfaceTypeIntrabet = (InterfacesIntrabet) interfaceType;
        // Interfaces other than Pin137 read no pin and return false.
        switch (interfaceTypeIntrabet) {
            case Pin137:
                if (Gpio.getPin(Gpio.GPIO_137) == 1) {
                    powerState = true;
                } else {
                    powerState = false;
                }
                break;
        }

        return powerState;
    }

}
