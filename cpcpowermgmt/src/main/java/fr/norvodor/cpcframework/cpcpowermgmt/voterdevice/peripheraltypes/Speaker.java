/*
 * Routes speaker power requests by manufacturer. Only BuiltIn is dispatched, reaching GPIO 20
 * through BuiltIn. Other manufacturers make setPower a no-op and getPower return false.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.peripheraltypes;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.manufacturers.BuiltIn;

public class Speaker {

    public static void setPower(PowerMgmt.Manufacturers manufacturer, PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model, boolean powerValue) {
        // The cast requires a voter-device manufacturer value; any other type throws
        // ClassCastException, and null fails at the switch.
        switch((fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.ManufacturersVoterDevice) manufacturer) {
            case BuiltIn:
                BuiltIn.setPower(interfaceType, model, powerValue);
                break;
            default:
                break;
        }
    }

    public static boolean getPower(PowerMgmt.Manufacturers manufacturer, PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model) {
        boolean powerState = false;
        switch((fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.ManufacturersVoterDevice) manufacturer) {
            case BuiltIn:
                powerState = BuiltIn.getPower(interfaceType, model);
                break;
            // A manufacturer other than BuiltIn reads as false without any pin read, the same as
            // an unpowered speaker.
            default:
                break;
        }
        return powerState;
    }
}
