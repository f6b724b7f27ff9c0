package com.velvonix.tictokgame;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.Properties;

import io.moquette.broker.Server;

/**
 * The chat broker for tests and the start command: a Moquette MQTT broker started once per JVM on
 * 127.0.0.1 at the port of the mqtt.broker.url setting (the build reserves a free one), keeping
 * its sessions in memory.
 */
public final class TestBroker {

    private static Server server;

    private TestBroker() {
    }

    /** The broker's URL, as MqttChatClient reads it from mqtt.broker.url. */
    public static synchronized String get() {
        String url = System.getProperty("mqtt.broker.url", "tcp://127.0.0.1:1883");
        if (server == null) {
            Properties config = new Properties();
            config.setProperty("host", "127.0.0.1");
            config.setProperty("port", String.valueOf(URI.create(url).getPort()));
            config.setProperty("allow_anonymous", "true");
            config.setProperty("persistence_enabled", "false");
            Server broker = new Server();
            try {
                broker.startServer(config);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server = broker;
        }
        return url;
    }
}
