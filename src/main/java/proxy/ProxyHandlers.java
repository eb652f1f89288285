/*
 * Installs a proxy adapter at the end of a Netty channel pipeline, built from the proxy settings,
 * the server address in the client's transport config, and the two callbacks.
 */
package proxy;

import com.hivemq.client.internal.mqtt.MqttClientConfig;
import com.hivemq.client.internal.mqtt.MqttProxyConfigImpl;

import org.jetbrains.annotations.NotNull;

import io.netty.channel.Channel;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class ProxyHandlers {

    public static void addProxyAdapter(@NotNull Channel channel, @NotNull MqttClientConfig server, @NotNull MqttProxyConfigImpl proxyConfig, @NotNull Consumer<Channel> onSuccess, @NotNull BiConsumer<Channel,Throwable> onError) {
        ProxyAdapter adapter = new ProxyAdapter(
                proxyConfig,
                server.getTransportConfig().getServerAddress(),
                onSuccess,
                onError
            );
        // Netty rejects a second handler with the same name, so this is called once per channel.
        channel.pipeline().addLast(ProxyAdapter.NAME, adapter);
    }

}
