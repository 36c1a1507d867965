/*
 * Routes power requests for six peripheral kinds to one handler class per kind, using the enums
 * declared here as the concrete values of the base class's type interfaces. setPower and getPower
 * both cast the peripheral type to PeripheralTypesIntrabet, switch on it, and pass manufacturer,
 * interface and model to the matching handler's static method. Callers must therefore pass
 * constants from these enums. The manufacturer classes in this package turn each interface
 * constant into reads and writes of specific GPIO lines.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.intrabet;

import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.BarcodeReader;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.Gps;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.Printer;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.Sdcard;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.SmartCard;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.peripheraltypes.Wwan;

public class PowerMgmt extends fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt {
    /**
     * Each constant selects one handler in setPower and getPower. A value from another
     * PeripheralTypes implementation fails the cast there with ClassCastException, and null fails
     * the switch with NullPointerException.
     */
    public enum PeripheralTypesIntrabet implements PeripheralTypes {
        BarcodeReader, // Barcode reader
        Printer, // Printer
        SmartCard, // Smart Card Reader
        Wwan, // WWAN adapter
        SDcard, // SD Card
        Gps, // GPS receiver
    }

    public enum ManufacturersIntrabet implements Manufacturers {
        Gemalto,
        Gebe,
        Opticon,
        Quectel,
        BuiltIn,
        GpsMan,
    }

    ;

    public enum ModelsIntrabet implements Models {
        Mdl1000,
        Gpt4352,
        Gemcore,
        M95,
        None,
        GPSXX,
    }

    ;

    /**
     * The manufacturer classes switch on these constants to pick GPIO lines. For example, Pin65
     * drives GPIO_65 active low, while Pin150 drives GPIO_131, pulses GPIO_150 and reads GPIO_149.
     */
    public enum InterfacesIntrabet implements Interfaces {
        Pin137,
        Pin65,
        Pin24,
        Pin150,
        Pin26,
        Pin128,
    }

    ;

    @Override
    public void setPower(PeripheralTypes peripheralType, Manufacturers manufacturer, Models model, Interfaces interfaceType, boolean powerValue) {
        // This cast is the only type check. The handlers below take interfaceType before model,
        // which is the reverse of this method's own parameter order.
        PeripheralTypesIntrabet peripheraltypeIntrabet = (PeripheralTypesIntrabet) peripheralType;

        switch (peripheraltypeIntrabet) {
            case BarcodeReader:
                BarcodeReader.setPower(manufacturer, interfaceType, model, powerValue);
                break;
            case Printer:
                Printer.setPower(manufacturer, interfaceType, model, powerValue);
                break;
            case SmartCard:
                SmartCard.setPower(manufacturer, interfaceType, model, powerValue);
                break;
            case Wwan:
                Wwan.setPower(manufacturer, interfaceType, model, powerValue);
                break;
            case SDcard:
                Sdcard.setPower(manufacturer, interfaceType, model, powerValue);
                break;
            case Gps:
                Gps.setPower(manufacturer, interfaceType, model, powerValue);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean getPower(PeripheralTypes peripheralType, Manufacturers manufacturer, Models model, Interfaces interfaceType) {
        // The value stays false unless a case matches. Otherwise the handler's reading is returned
        // unchanged.
        boolean powerState = false;
        PeripheralTypesIntrabet peripheraltypeIntrabet = (PeripheralTypesIntrabet) peripheralType;

        switch (peripheraltypeIntrabet) {
            case BarcodeReader:
                powerState = BarcodeReader.getPower(manufacturer, interfaceType, model);
                break;
            case Printer:
                powerState = Printer.getPower(manufacturer, interfaceType, model);
                break;
            case SmartCard:
                powerState = SmartCard.getPower(manufacturer, interfaceType, model);
                break;
            case Wwan:
                powerState = Wwan.getPower(manufacturer, interfaceType, model);
                break;
            case SDcard:
                powerState = Sdcard.getPower(manufacturer, interfaceType, model);
                break;
            case Gps:
                powerState = Gps.getPower(manufacturer, interfaceType, model);
                break;
            default:
                break;
        }

        return powerState;
    }

}
