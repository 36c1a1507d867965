/*
 * Runs a short use of the cone PowerMgmt. It switches the LED1 and expansion port peripherals on,
 * prints what getPower reports for each, and prints every service request that was recorded. main
 * runs the class through JUnitCore, so the @RunWith Robolectric runner supplies the Android
 * Application that run() uses.
 */
package fr.norvodor.cpcframework.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.PeripheralTypesCone;

/**
 * An app on a Cone switching LED1 and the expansion port on. Robolectric is its Android host and
 * runs it through JUnit's runner; it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ConeExample {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(ConeExample.class);
        // Failures are printed as stack traces to standard error. The exit code is 0 only when
        // run() completed without a failure.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        PowerMgmt powerMgmt = new PowerMgmt(app);

        // Each call sends a request to the cone power service. Robolectric only records it, and
        // the loop below prints it.
        powerMgmt.setPower(PeripheralTypesCone.Led, ManufacturersCone.BuiltIn, ModelsCone.Led1, InterfacesCone.ExpansionPort, true);
        powerMgmt.setPower(PeripheralTypesCone.ExpansionPort, ManufacturersCone.BuiltIn, ModelsCone.None, InterfacesCone.ExpansionPort, true);

        System.out.println("LED1 on: "
                + powerMgmt.getPower(PeripheralTypesCone.Led, ManufacturersCone.BuiltIn, ModelsCone.Led1, InterfacesCone.ExpansionPort));
        System.out.println("Expansion port on: "
                + powerMgmt.getPower(PeripheralTypesCone.ExpansionPort, ManufacturersCone.BuiltIn, ModelsCone.None, InterfacesCone.ExpansionPort));
        // getNextStartedService removes each intent it returns, so the loop drains the recorded
        // requests and stops at null after the last.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println("Sent to " + intent.getComponent().getClassName() + ": " + intent.getExtras());
        }
    }
}
