/*
 * Lets a message report its control packet type without callers inspecting its class.
 */
package mqtt.type;

import com.hivemq.client.annotations.DoNotImplement;

import org.jetbrains.annotations.NotNull;

/**
 * A message with a type.
 *
 */
@DoNotImplement
public interface HasPacketType {

    @NotNull
    PacketType getType();

}
