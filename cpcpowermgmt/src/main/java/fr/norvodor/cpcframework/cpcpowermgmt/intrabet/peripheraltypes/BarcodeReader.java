/*
 * Routes a barcode reader's power switching and power-state queries to the Opticon handler, picked
 * by the manufacturer enum; both methods follow the same cast-then-switch path and keep no state
 * of their own.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes;

import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.manufacturers.Opticon;

public class BarcodeReader {

    public static void setPower(PowerMgmt.Manufacturers manufacturer, PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model, boolean powerValue) {
        // The manufacturer must be an intrabet constant. Any other Manufacturers implementation
        // throws ClassCastException here, and null gets past the cast but makes the switch throw
        // NullPointerException.
        fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.ManufacturersIntrabet manufacturerIntrabet = (fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.ManufacturersIntrabet) manufacturer;
        switch (manufacturerIntrabet) {
            case Opticon:
                Opticon.setPower(interfaceType, model, powerValue);
                break;
        }
    }

    public static boolean getPower(PowerMgmt.Manufacturers manufacturer, PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model) {
        // This value is returned unchanged when the manufacturer is not Opticon.
        boolean powerState = false;
        fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.ManufacturersIntrabet manufacturerIntrabet = (fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.ManufacturersIntrabet) manufacturer;
        switch (manufacturerIntrabet) {
            case Opticon:
                powerState = Opticon.getPower(interfaceType, model);
                break;
        }

        return powerState;
    }

}
