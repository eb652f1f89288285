/*
 * Unit tests of the PacketType code lookup and of mqtt.message.MqttPubComp, which builds HiveMQ
 * PUBCOMP packets.
 */
package mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hivemq.client.internal.mqtt.datatypes.MqttUserPropertiesImpl;
import com.hivemq.client.internal.mqtt.message.publish.pubcomp.MqttPubComp;
import com.hivemq.client.mqtt.mqtt5.message.publish.pubcomp.Mqtt5PubCompReasonCode;

import mqtt.type.PacketType;

import org.junit.Test;

public class PacketTypeTest {

    @Test
    public void codesRoundTripAndOutOfRangeIsNull() {
        // Codes 1 to 14 map to packet types; 0 and 15 fall outside that range and give null rather
        // than an exception.
        assertEquals(PacketType.CONNECT, PacketType.fromCode(1));
        assertEquals(PacketType.PUBCOMP, PacketType.fromCode(7));
        assertEquals(7, PacketType.PUBCOMP.getCode());
        assertEquals(PacketType.DISCONNECT, PacketType.fromCode(14));
        assertNull(PacketType.fromCode(0));
        assertNull(PacketType.fromCode(15));
    }

    @Test
    public void pubCompOfGivesSuccessPacketWithTheId() {
        // Written fully qualified because the imported MqttPubComp is the HiveMQ class that of()
        // returns.
        MqttPubComp packet = mqtt.message.MqttPubComp.of(42);
        assertEquals(42, packet.getPacketIdentifier());
        assertEquals(Mqtt5PubCompReasonCode.SUCCESS, packet.getReasonCode());
        assertEquals(MqttUserPropertiesImpl.NO_USER_PROPERTIES, packet.getUserProperties());
        // The MQTT 3 message type of the shared instance reports PUBCOMP.
        assertEquals(com.hivemq.client.mqtt.mqtt3.message.Mqtt3MessageType.PUBCOMP,
                mqtt.message.MqttPubComp.INSTANCE.getType());
    }
}
