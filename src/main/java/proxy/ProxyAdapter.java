/*
 * Outbound adapter that ProxyHandlers installs: when the channel connects, it puts the proxy
 * handler of the configured protocol (Netty's SOCKS4, SOCKS5 or HTTP CONNECT handler) first in the
 * pipeline, removes itself and connects through the proxy to the server address; the proxy's
 * handshake result goes to the success or the error callback (after success the proxy handler
 * stays and passes the traffic through).
 */
package proxy;

import com.hivemq.client.internal.mqtt.MqttProxyConfigImpl;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;
import io.netty.handler.proxy.HttpProxyHandler;
import io.netty.handler.proxy.ProxyHandler;
import io.netty.handler.proxy.Socks4ProxyHandler;
import io.netty.handler.proxy.Socks5ProxyHandler;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.FutureListener;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class ProxyAdapter extends ChannelOutboundHandlerAdapter implements FutureListener<Channel> {

    public static final String NAME = "proxy.adapter";
    private static final String PROXY_HANDLER_NAME = "proxy";

    private final MqttProxyConfigImpl proxyConfig;
    private final InetSocketAddress serverAddress;
    private final Consumer<Channel> onSuccess;
    private final BiConsumer<Channel, Throwable> onError;
    private Channel channel;
    private boolean done;

    public ProxyAdapter(MqttProxyConfigImpl proxyConfig, InetSocketAddress serverAddress,
                        Consumer<Channel> onSuccess, BiConsumer<Channel, Throwable> onError) {
        this.proxyConfig = proxyConfig;
        this.serverAddress = serverAddress;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void connect(ChannelHandlerContext ctx, SocketAddress remoteAddress, SocketAddress localAddress,
                        ChannelPromise promise) {
        channel = ctx.channel();
        ProxyHandler proxyHandler = createProxyHandler();
        proxyHandler.setConnectTimeoutMillis(proxyConfig.getHandshakeTimeoutMs());
        proxyHandler.connectFuture().addListener(this);
        ctx.pipeline().remove(this);
        channel.pipeline().addFirst(PROXY_HANDLER_NAME, proxyHandler);
        // The proxy handler turns this connect into one to the proxy, then asks it for the server.
        channel.connect(serverAddress, localAddress, promise).addListener(f -> {
            if (!f.isSuccess()) {
                finish(f.cause());
            }
        });
    }

    private ProxyHandler createProxyHandler() {
        InetSocketAddress address = proxyConfig.getAddress();
        String username = proxyConfig.getRawUsername();
        String password = proxyConfig.getRawPassword();
        switch (proxyConfig.getProtocol()) {
            case SOCKS_4:
                return username == null ? new Socks4ProxyHandler(address) : new Socks4ProxyHandler(address, username);
            case SOCKS_5:
                return new Socks5ProxyHandler(address, username, password);
            case HTTP:
            default:
                return username == null || password == null
                        ? new HttpProxyHandler(address) : new HttpProxyHandler(address, username, password);
        }
    }

    @Override
    public void operationComplete(Future<Channel> future) {
        finish(future.isSuccess() ? null : future.cause());
    }

    private synchronized void finish(Throwable cause) {
        if (done) {
            return;
        }
        done = true;
        if (cause == null) {
            onSuccess.accept(channel);
        } else {
            onError.accept(channel, cause);
            channel.close();
        }
    }
}
