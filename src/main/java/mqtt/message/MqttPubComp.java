/*
 * Models the PUBCOMP message as a stateless singleton and creates successful PUBCOMP packets for a
 * given packet id.
 */
package mqtt.message;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.hivemq.client.internal.mqtt.datatypes.MqttUserPropertiesImpl;

import mqtt.type.PacketType;

import com.hivemq.client.annotations.Immutable;

import com.hivemq.client.mqtt.mqtt5.message.publish.pubcomp.Mqtt5PubCompReasonCode;
import com.hivemq.client.mqtt.mqtt3.message.publish.pubcomp.Mqtt3PubComp;

/**
 * MQTT publish complete (PUBCOMP) message.
 *
 */
@Immutable
public class MqttPubComp implements Mqtt3PubComp {

    @NotNull
    public static com.hivemq.client.internal.mqtt.message.publish.pubcomp.MqttPubComp of(int packetId) {
        // Builds a packet with the SUCCESS reason, a null reason string and no user properties;
        // the packet id is passed through without checks.
        return new com.hivemq.client.internal.mqtt.message.publish.pubcomp.MqttPubComp(packetId, Mqtt5PubCompReasonCode.SUCCESS, null, MqttUserPropertiesImpl.NO_USER_PROPERTIES);
    }

    @NotNull public static final MqttPubComp INSTANCE = new MqttPubComp();

    @Override
    @NotNull
    public String toString() {
        return "MqttPubComp{}";
    }

    @Override
    public boolean equals(@Nullable  Object o) {
        // Equality is by identity, so only the same object, such as INSTANCE, compares equal; the
        // constant hashCode stays consistent with this.
        return this == o;
    }

    @Override
    public int hashCode() {
        return PacketType.PUBCOMP.ordinal();
    }

}
