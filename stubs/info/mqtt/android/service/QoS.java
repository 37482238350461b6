/*
 * Replacement for info.mqtt.android.service (the Android MQTT service library, not served by any
 * registry): only the members TeamLink calls. QoS: the MQTT quality of service levels.
 */
package info.mqtt.android.service;

public enum QoS {
    AtMostOnce(0),
    AtLeastOnce(1),
    ExactlyOnce(2);

    public final int value;

    QoS(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
