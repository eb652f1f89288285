package mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hivemq.client.mqtt.MqttGlobalPublishFilter;
import com.hivemq.client.mqtt.datatypes.MqttQos;
import com.hivemq.client.mqtt.mqtt3.Mqtt3AsyncClient;
import com.hivemq.client.mqtt.mqtt3.Mqtt3Client;
import com.hivemq.client.mqtt.mqtt3.message.publish.Mqtt3Publish;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.controller.BaseDeviceController;
import com.melmerio.jackery.http.api.UserDeviceListApi;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import app.data.AppConstants;
import app.data.UserSession;
import channel.CommandChannel;
import device.DeviceListener;

/**
 * The app's MQTT session (HiveMQ client, MQTT 3.1.1) with the logged-in user's MQTT name and
 * password. Commands are published by the controllers; the session subscribes to
 * {@code hb/device/<devSn>} of the bound devices and of the device open in a panel. Messages of
 * the open device go to its controller's DeviceListener, the events of the others to the bus.
 * The broker is {@code dx2.mqtt.host}:{@code dx2.mqtt.port} (system properties), by default the
 * API host on port 1883.
 */
public final class MqttManager {
    public static final String DEVICE_TOPIC_FORMAT = "hb/device/%s";
    private static final MqttManager INSTANCE = new MqttManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private Mqtt3AsyncClient client;
    private volatile boolean connected;
    private volatile BaseDeviceController controller;
    private volatile String devSn;

    private MqttManager() {}

    public static MqttManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The panel's device: its messages go to {@code controller} from now on. */
    public void init(AppActivity activity, BaseDeviceController controller, String devSn) {
        if (context == null && activity != null) {
            context = activity.getApplicationContext();
        }
        this.controller = controller;
        this.devSn = devSn;
        if (connected) {
            subscribe(devSn);
        } else {
            connect();
        }
    }

    /** The controller no longer takes messages (its panel closed). */
    public void release(BaseDeviceController controller) {
        if (this.controller == controller) {
            this.controller = null;
            this.devSn = null;
        }
    }

    public static String brokerHost() {
        String host = System.getProperty("dx2.mqtt.host");
        return host != null ? host : URI.create(AppConstants.API_BASE_URL).getHost();
    }

    public static int brokerPort() {
        return Integer.parseInt(System.getProperty("dx2.mqtt.port", "1883"));
    }

    /** Connects with the logged-in user's MQTT credentials; does nothing without a user. */
    public synchronized void connect() {
        UserSession.UserInfo user = UserSession.getUserInfo();
        if (user == null || user.appUserName == null || client != null) {
            return;
        }
        Mqtt3AsyncClient[] self = new Mqtt3AsyncClient[1];
        Mqtt3AsyncClient c = Mqtt3Client.builder()
                .identifier("app-" + user.userId + "-" + UUID.randomUUID().toString().substring(0, 8))
                .serverHost(brokerHost())
                .serverPort(brokerPort())
                .automaticReconnectWithDefaultConfig()
                // A client that disconnect() dropped no longer speaks for this manager, nor reconnects.
                .addConnectedListener(ctx -> {
                    if (client == self[0]) {
                        onConnected();
                    } else {
                        self[0].disconnect();
                    }
                })
                .addDisconnectedListener(ctx -> {
                    if (client == self[0]) {
                        connected = false;
                    } else {
                        ctx.getReconnector().reconnect(false);
                    }
                })
                .buildAsync();
        self[0] = c;
        client = c;
        c.publishes(MqttGlobalPublishFilter.SUBSCRIBED, this::onPublish);
        c.connectWith()
                .cleanSession(true)
                .simpleAuth()
                .username(user.appUserName)
                .password(user.mqttPassWord == null ? new byte[0] : user.mqttPassWord.getBytes(StandardCharsets.UTF_8))
                .applySimpleAuth()
                .send();
    }

    private void onConnected() {
        subscribeBindDevices();
        if (devSn != null) {
            subscribe(devSn);
        }
        // Set after the subscriptions went out, so a command sent from now on finds its reply
        // subscribed.
        connected = true;
    }

    /** Subscribes to the devices of the cached list (the list changed, or the link came up). */
    public void subscribeBindDevices() {
        List<UserDeviceListApi.Bean> devices = UserSession.getBindDevices();
        if (devices != null) {
            for (UserDeviceListApi.Bean device : devices) {
                subscribe(device.devSn);
            }
        }
    }

    private void subscribe(String sn) {
        Mqtt3AsyncClient c = client;
        if (c != null && sn != null) {
            c.subscribeWith().topicFilter(String.format(DEVICE_TOPIC_FORMAT, sn)).qos(MqttQos.AT_LEAST_ONCE).send();
        }
    }

    private void onPublish(Mqtt3Publish publish) {
        String message = new String(publish.getPayloadAsBytes(), StandardCharsets.UTF_8);
        String topic = publish.getTopic().toString();
        main.post(() -> {
            BaseDeviceController c = controller;
            DeviceListener listener = c == null ? null : c.getDeviceListener();
            if (listener != null && devSn != null && topic.equals(String.format(DEVICE_TOPIC_FORMAT, devSn))) {
                listener.onMessage(message, CommandChannel.MQTT);
            } else {
                DeviceListener.postEvent(message);
            }
        });
    }

    public synchronized void disconnect() {
        Mqtt3AsyncClient c = client;
        client = null;
        connected = false;
        if (c != null) {
            c.disconnect();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void publish(String topic, String payload) {
        Mqtt3AsyncClient c = client;
        if (c != null && payload != null) {
            c.publishWith().topic(topic).qos(MqttQos.AT_LEAST_ONCE)
                    .payload(payload.getBytes(StandardCharsets.UTF_8)).send();
        }
    }
}
