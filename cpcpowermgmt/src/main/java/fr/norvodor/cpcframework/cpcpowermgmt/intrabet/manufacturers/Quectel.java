/*
 * Powers the Pin150 peripheral with a handshake over three GPIO lines. GPIO_131 follows the
 * requested state, and on power-up GPIO_150 is held high until GPIO_149 reads 1 or TIMEOUT
 * elapses. getPower reads GPIO_149, not a line this class drives, so it reports on only once that
 * line is high.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.intrabet.manufacturers;

import android.os.SystemClock;

import fr.norvodor.cpcframework.cpchdkintrabet.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.InterfacesIntrabet;

/**
 * Power management of Quectel peripherals
 */
public class Quectel {

    protected static boolean sPowerState = false;

    public static void setPower(PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model, boolean powerValue) {
        InterfacesIntrabet interfaceTypeIntrabet = (InterfacesIntrabet) interfaceType;
        switch (interfaceTypeIntrabet) {
            case Pin150:
                Gpio.setPin(Gpio.GPIO_131, powerValue);
                // Powering off only lowers GPIO_131. The GPIO_150 pulse runs only on power-up, and
                // it blocks the calling thread for up to about 3 s.
                if (powerValue) {
                    Gpio.setPin(Gpio.GPIO_150, true); // set GPIO 150 high
                    long start = SystemClock.uptimeMillis();
                    long end = start;
                    // Polls every 10 ms, so if GPIO_149 rises after 40 ms the loop ends after
                    // about four sleeps. An interrupted sleep is only logged, and polling goes on.
                    while ((Gpio.getPin(Gpio.GPIO_149) == 0) && (end - start) < TIMEOUT) { // Wait until GPIO 149 is high or timeout
                        try {
                            Thread.sleep(10); // Wait 10ms
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        end = SystemClock.uptimeMillis();
                    }
                    // The 150 ms hold is added only when the line came up, making a pulse of
                    // roughly 190 ms in the 40 ms case. On timeout, GPIO_150 is dropped at once.
                    if (Gpio.getPin(Gpio.GPIO_149) == 1) {
                        try {
                            Thread.sleep(150); // Wait 150ms
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    Gpio.setPin(Gpio.GPIO_150, false); // set GPIO 150 low
                }
                break;
        }
    }

    public static boolean getPower(PowerMgmt.Interfaces interfaceType, PowerMgmt.Models model) {
        boolean powerState = false;

        InterfacesIntrabet interfaceTypeIntrabet = (InterfacesIntrabet) interfaceType;
        switch (interfaceTypeIntrabet) {
            case Pin150:
                if (Gpio.getPin(Gpio.GPIO_149) == 1) {
                    powerState = true;
                } else {
                    powerState = false;
                }
                break;
        }

        return powerState;
    }

    /**
     * Upper bound in milliseconds on the GPIO_149 wait, measured with uptimeMillis.
     */
    private final static long TIMEOUT = 3000; // 3s
}
