/*
 * Tests ProxyHandlers.addProxyAdapter against a minimal HTTP proxy on a loopback socket. A
 * background thread plays the proxy: it reads the CONNECT request, answers 200 and records the
 * request line. The test builds a HiveMQ client only to obtain its client and proxy configuration.
 * It then opens a Netty channel to the broker address with the adapter installed, and checks that
 * the tunnel request named the broker while the channel itself is connected to the proxy.
 */
package proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hivemq.client.internal.mqtt.MqttClientConfig;
import com.hivemq.client.internal.mqtt.MqttProxyConfigImpl;
import com.hivemq.client.mqtt.MqttClient;
import com.hivemq.client.mqtt.MqttProxyProtocol;
import com.hivemq.client.mqtt.mqtt5.Mqtt5AsyncClient;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ProxyHandlersTest {

    @Test
    public void adapterConnectsThroughTheHttpProxy() throws Exception {
        CompletableFuture<String> requestLine = new CompletableFuture<>();
        // Port 0 picks a free port; a backlog of 1 on loopback suits the single expected
        // connection.
        try (ServerSocket proxy = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                try (Socket s = proxy.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                    String first = in.readLine();
                    // Skips the remaining headers up to the blank line that ends the request.
                    for (String l = in.readLine(); l != null && !l.isEmpty(); l = in.readLine()) { }
                    OutputStream out = s.getOutputStream();
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    requestLine.complete(first);
                    // Keeps the socket open for half a second, so the channel is still active when
                    // the test checks it.
                    Thread.sleep(500);
                } catch (Exception e) {
                    requestLine.completeExceptionally(e);
                }
            });
            t.start();

            // Nothing listens on 18831: the proxy answers the CONNECT itself, so the broker
            // address only has to appear in the request line.
            Mqtt5AsyncClient client = MqttClient.builder().useMqttVersion5()
                    .serverHost("127.0.0.1").serverPort(18831)
                    .transportConfig().proxyConfig().protocol(MqttProxyProtocol.HTTP)
                    .host("127.0.0.1").port(proxy.getLocalPort()).applyProxyConfig().applyTransportConfig()
                    .buildAsync();
            MqttClientConfig config = (MqttClientConfig) client.getConfig();
            MqttProxyConfigImpl proxyConfig = config.getTransportConfig().getRawProxyConfig();

            CompletableFuture<Channel> success = new CompletableFuture<>();
            NioEventLoopGroup group = new NioEventLoopGroup(1);
            try {
                new Bootstrap().group(group).channel(NioSocketChannel.class)
                        .handler(new ChannelInitializer<Channel>() {
                            @Override
                            protected void initChannel(Channel ch) {
                                // The adapter reports a ready tunnel through the success callback
                                // and failures through the error one; both settle the same future.
                                ProxyHandlers.addProxyAdapter(ch, config, proxyConfig, success::complete,
                                        (c, e) -> success.completeExceptionally(e));
                            }
                        })
                        .connect(new InetSocketAddress("127.0.0.1", 18831));
                Channel channel = success.get(10, TimeUnit.SECONDS);
                assertEquals("CONNECT 127.0.0.1:18831 HTTP/1.1", requestLine.get(5, TimeUnit.SECONDS));
                assertTrue(channel.isActive());
                // The channel's peer is the proxy's port, not 18831, so the connection went to the
                // proxy.
                assertEquals(proxy.getLocalPort(), ((InetSocketAddress) channel.remoteAddress()).getPort());
            } finally {
                // A zero quiet period and a one-second limit keep teardown short; join waits for
                // the proxy thread to finish its sleep.
                group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
                t.join(2000);
            }
        }
    }
}
