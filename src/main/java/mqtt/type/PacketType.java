/*
 * Lists control packet types in wire order, so each code comes from declaration position rather
 * than a stored field. fromCode and getCode convert between the 1-based code and the constant
 * through the cached VALUES array. Inserting or reordering constants shifts every code after that
 * point.
 */
package mqtt.type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Control packet types.
 */
public enum PacketType {

    /** Package type: client request connection.*/
    CONNECT,
    /** Package type: connection response from server. */
    CONNACK,

    /** Package type: publish message. */
    PUBLISH,
    /** Packet Type: QoS 1 Deliver Acknowledgement. */
    PUBACK,
    /** Packet Type: QoS 2 Publishing is received. */
    PUBREC,
    /** Packet Type: QoS 2 Release published messages. */
    PUBREL,
    /** Packet Type: QoS 2 Release is completed. */
    PUBCOMP,

    /** Packet Type: Client Subscription. */
    SUBSCRIBE,
    /** Packet Type: Server Subscription Response. */
    SUBACK,
    /** Packet Type: Client cancellation. */
    UNSUBSCRIBE,
    /** Packet Type: Server Cancellation Response. */
    UNSUBACK,

    /** Packet Type: Heartbeat Request. */
    PINGREQ,
    /** Packet Type: Heartbeat Response. */
    PINGRESP,

    /** Packet Type: Disconnection Notification. */
    DISCONNECT,

    ;

    // Cached so fromCode() does not copy values() on every lookup.
    @NotNull public static final PacketType[] VALUES = values();

    /**
     * Decode packet type from the code.
     *
     * @param code Package code (range 1~14).
     * @return Corresponding message type. Out-of-range return null.
     */
    @Nullable
    public static PacketType fromCode(int code) {
        // Checking against VALUES.length ties the range to the enum: code 1 gives CONNECT and 7
        // gives PUBCOMP, while 0, 15 or any negative value gives null.
        return (code < 1 || code > VALUES.length) ? null : VALUES[code - 1];
    }

    /**
     * Get the code corresponding to this value. The code is defined for packet structure serialization and deserialization.
     * @return code for this value (range 1~14).
     */
    public int getCode() {
        // Inverse of fromCode: PUBCOMP has ordinal 6, so its code is 7, and fromCode(7) returns
        // PUBCOMP again.
        return ordinal() + 1;
    }

}
