/*
 * A JUnit rule that gives each test a fresh StubApiServer; the field is public so tests can read
 * its state or swap in a restarted server.
 */
package app.net;

import org.junit.rules.ExternalResource;

import stubserver.StubApiServer;

/** Runs the stub API server, on the port the api_base_url setting names, around each test. */
public class StubServerRule extends ExternalResource {

    public StubApiServer server;

    @Override
    protected void before() throws Throwable {
        server = StubApiServer.start(StubApiServer.configuredPort());
    }

    @Override
    protected void after() {
        // The null check covers a start that threw in before.
        if (server != null) {
            server.stop();
        }
    }
}
