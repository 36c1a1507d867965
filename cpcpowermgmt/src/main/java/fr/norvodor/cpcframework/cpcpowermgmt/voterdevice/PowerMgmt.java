/*
 * Implements the base power-management class for the voter device. It declares this device's
 * peripheral types, manufacturers, models and interface pins, and routes each setPower or getPower
 * call by peripheral type to the same-named class in the voterdevice peripheraltypes package.
 * Manufacturer, model and interface are passed through unconverted, so those classes decide which
 * values they accept. Nothing is stored between calls.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.voterdevice;

import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.peripheraltypes.BarcodeReader;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.peripheraltypes.FingerPrint;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.peripheraltypes.Rfid;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.peripheraltypes.SmartCard;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.peripheraltypes.Speaker;

public class PowerMgmt extends fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt {

    /**
     * Each constant has its own case in both setPower and getPower below. A constant added without
     * cases would change nothing and read as false.
     */
    public enum PeripheralTypesVoterDevice implements PeripheralTypes {BarcodeReader, SmartCard, Rfid, FingerPrint, Speaker}

    public enum ManufacturersVoterDevice implements Manufacturers {Gemalto, Elyctis, Opticon, Futronic, BuiltIn}

    public enum ModelsVoterDevice implements Models {Mdl1000, Gemcore, MultiSlot, FS81, None}

    public enum InterfacesVoterDevice implements Interfaces {Pin18, Pin137, Pin12, Pin20}

    @Override
    public void setPower(PeripheralTypes peripheralType, Manufacturers manufacturer, Models model, Interfaces interfaceType, boolean powerValue) {
        // Callers must pass a PeripheralTypesVoterDevice constant. Another PeripheralTypes
        // implementation throws ClassCastException, and null throws NullPointerException at the
        // switch.
        PeripheralTypesVoterDevice peripheralTypeVoterDevice = (PeripheralTypesVoterDevice) peripheralType;
        switch (peripheralTypeVoterDevice) {
            case BarcodeReader:
                // The delegates take interfaceType before model, the reverse of this method's own
                // parameter order. Every case below keeps that swap.
                BarcodeReader.setPower(manufacturer, interfaceType, model, powerValue);
                break;
            case Rfid:
                Rfid.setPower(manufacturer, interfaceType, model, powerValue);
                break;
            case SmartCard:
                SmartCard.setPower(manufacturer, interfaceType, model, powerValue);
                break;
            case FingerPrint:
                FingerPrint.setPower(manufacturer, interfaceType, model, powerValue);
                break;
            case Speaker:
                Speaker.setPower(manufacturer, interfaceType, model, powerValue);
                break;
        }
    }

    @Override
    public boolean getPower(PeripheralTypes peripheralType, Manufacturers manufacturer, Models model, Interfaces interfaceType) {
        // This is only a default. All five enum constants have a case, so a non-null voter-device
        // type always returns the chosen delegate's answer.
        boolean powerState = false;
        PeripheralTypesVoterDevice peripheralTypeVoterDevice = (PeripheralTypesVoterDevice) peripheralType;
        switch (peripheralTypeVoterDevice) {
            case BarcodeReader:
                powerState = BarcodeReader.getPower(manufacturer, interfaceType, model);
                break;
            case Rfid:
                powerState = Rfid.getPower(manufacturer, interfaceType, model);
                break;
            case SmartCard:
                powerState = SmartCard.getPower(manufacturer, interfaceType, model);
                break;
            case FingerPrint:
                powerState = FingerPrint.getPower(manufacturer, interfaceType, model);
                break;
            case Speaker:
                powerState = Speaker.getPower(manufacturer, interfaceType, model);
                break;
        }

        return powerState;
    }

}
