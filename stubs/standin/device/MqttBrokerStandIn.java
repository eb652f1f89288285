/*
 * Stands for the cloud's MQTT broker: a served broker (Moquette) started in this process on
 * 127.0.0.1, in memory, which routes the app's commands to the simulated power station and the
 * station's replies and events back to the app.
 */
package standin.device;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

public final class MqttBrokerStandIn {
    private final Server server = new Server();
    private final int port;
    // the app's broker settings before start(), which stop() puts back
    private final String oldHost = System.getProperty("dx2.mqtt.host");
    private final String oldPort = System.getProperty("dx2.mqtt.port");

    private MqttBrokerStandIn(int port) {
        this.port = port;
    }

    /** Starts a broker on 127.0.0.1:{@code port} (0 picks a free port) and points the app at it. */
    public static MqttBrokerStandIn start(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            }
        }
        Properties properties = new Properties();
        properties.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        properties.setProperty(BrokerConstants.PORT_PROPERTY_NAME, Integer.toString(port));
        properties.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        // no store: in memory
        properties.setProperty(BrokerConstants.PERSISTENT_STORE_PROPERTY_NAME, "");
        properties.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        // each packet goes out at once, not on the next one-second flush
        properties.setProperty(BrokerConstants.IMMEDIATE_BUFFER_FLUSH_PROPERTY_NAME, "true");
        MqttBrokerStandIn broker = new MqttBrokerStandIn(port);
        broker.server.startServer(new MemoryConfig(properties));
        System.setProperty("dx2.mqtt.host", "127.0.0.1");
        System.setProperty("dx2.mqtt.port", Integer.toString(port));
        return broker;
    }

    public int getPort() {
        return port;
    }

    /** Stops the broker and gives the app back the broker settings it had before start(). */
    public void stop() {
        server.stopServer();
        restore("dx2.mqtt.host", oldHost);
        restore("dx2.mqtt.port", oldPort);
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
