/*
 * Switches and reads power for built-in peripherals on GPIO_26, which is active high. setPower
 * writes powerValue straight to the pin, and getPower reports on only when the pin reads 1.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.intrabet.manufacturers;

import fr.norvodor.cpcframework.cpchdkintrabet.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.InterfacesIntrabet;

/**
 * Power management of built-in peripherals
 */
public class BuiltIn {
    protected static boolean sPowerState = false;


    public static void setPower(PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model, boolean powerValue) {
        InterfacesIntrabet interfaceTypeIntrabet = (InterfacesIntrabet) interfaceType;
        // Any interface other than Pin26 leaves every pin untouched.
        switch (interfaceTypeIntrabet) {
            case Pin26:
                Gpio.setPin(Gpio.GPIO_26, powerValue);
                break;
        }
    }

    public static boolean getPower(PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model) {
        boolean powerState = false;

        InterfacesIntrabet interfaceTypeIntrabet = (InterfacesIntrabet) interfaceType;
        // For any interface other than Pin26, no pin is read and false is returned.
        switch (interfaceTypeIntrabet) {
            case Pin26:
                if (Gpio.getPin(Gpio.GPIO_26) == 1) {
                    powerState = true;
                } else {
                    powerState = false;
                }
                break;
        }

        return powerState;
    }
}
