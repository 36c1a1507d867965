/*
 * Stand-in for the Cone's own native driver (libhdkcone): the device is not rebuilt here. The
 * scanner, expansion port and touch screen lines are kept in memory and every write answers 0
 * (success). The expansion port's inputs read back its outputs, as with a loopback plug, and the
 * scanner reports a good read (0) only while it is powered with its trigger line enabled.
 */
#include <jni.h>

static volatile jint scan_power, scan_trigger, scan_wakeup;
static volatile jint external_gpio[4];
static volatile jint touch_screen_disabled = 1;

JNIEXPORT jint JNICALL
Java_fr_norvodor_cpcframework_hdkcone_Barcode_setScanPowerGPIO(JNIEnv *env, jclass cls, jint value)
{
    scan_power = value;
    return 0;
}

JNIEXPORT jint JNICALL
Java_fr_norvodor_cpcframework_hdkcone_Barcode_setScanTriggerGPIO(JNIEnv *env, jclass cls, jint value)
{
    scan_trigger = value;
    return 0;
}

JNIEXPORT jint JNICALL
Java_fr_norvodor_cpcframework_hdkcone_Barcode_setScanWakeupGPIO(JNIEnv *env, jclass cls, jint value)
{
    scan_wakeup = value;
    return 0;
}

JNIEXPORT jint JNICALL
Java_fr_norvodor_cpcframework_hdkcone_Barcode_getReadGoodGPIO(JNIEnv *env, jclass cls, jint value)
{
    return (scan_power == 1 && scan_trigger == 1) ? 0 : 1;
}

#define EXTERNAL_GPIO(n) \
JNIEXPORT jint JNICALL \
Java_fr_norvodor_cpcframework_hdkcone_ExpansionPort_setExternalGPIOCout##n(JNIEnv *env, jclass cls, jint value) \
{ \
    external_gpio[n - 1] = value; \
    return 0; \
} \
JNIEXPORT jint JNICALL \
Java_fr_norvodor_cpcframework_hdkcone_ExpansionPort_getExternalGPIOCinput##n(JNIEnv *env, jclass cls) \
{ \
    return external_gpio[n - 1]; \
}

EXTERNAL_GPIO(1)
EXTERNAL_GPIO(2)
EXTERNAL_GPIO(3)
EXTERNAL_GPIO(4)

JNIEXPORT jint JNICALL
Java_fr_norvodor_cpcframework_hdkcone_TouchScreen_disable(JNIEnv *env, jclass cls, jint value)
{
    touch_screen_disabled = value;
    return 0;
}
