/*
 * Models the PUBCOMP message as a stateless singleton and creates successful PUBCOMP packets for a
 * given packet id.
 */
package mqtt.message;

import nullness.NotNull;
import nullness.Nullable;

import properties.UserProperties;

import mqtt.type.PacketType;

import annotations.Immutable;

import codes.PubCompReasonCode;
import packets.PubCompPacket;
import pubcomp.PubCompMessage;

/**
 * MQTT publish complete (PUBCOMP) message.
 *
 */
@Immutable
public class MqttPubComp implements PubCompMessage {

    @NotNull
    public static PubCompPacket of(int packetId) {
        // Builds a packet with the SUCCESS reason, a null reason string and no user properties;
        // the packet id is passed through without checks.
        return new PubCompPacket(packetId, PubCompReasonCode.SUCCESS, null, UserProperties.EMPTY);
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
