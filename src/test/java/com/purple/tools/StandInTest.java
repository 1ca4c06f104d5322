/*
 * Base class for tests that need a running ConfigServer and CountlyServer. Subclasses inherit the
 * per-test server fields and the @Before/@After pair, which point the app's config URL at the
 * server and reset the app after every test.
 */
package com.purple.tools;

import org.junit.After;
import org.junit.Before;
import stubs.ConfigServer;
import stubs.CountlyServer;

/** Runs each test with the config stand-in up and the app pointed at it, and resets the app after. */
public abstract class StandInTest {
    protected final ConfigServer server = new ConfigServer();
    protected final CountlyServer countly = new CountlyServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        countly.start();
        // countly is started first, because its baseUrl is only available from a running server.
        server.setCountly(countly.baseUrl());
        System.setProperty("tools.config.url", server.configUrl());
        // App Center sends its logs to the stand-in, which has no such path, instead of its own host.
        com.microsoft.appcenter.AppCenter.setLogUrl(server.baseUrl());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("tools.config.url");
        server.stop();
        countly.stop();
        // The app is reset after the servers are down, so the next test starts from a fresh app.
        AppFlowTest.resetApp();
    }
}
