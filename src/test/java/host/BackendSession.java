package host;

import com.branotro.deliver.session.UserSession;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;

/**
 * The frame of a job test: each test starts on the backend stand-in's fresh state with no one logged in and the
 * privacy terms agreed, and ends the app's run (Host.end) before the backend stops.
 */
public abstract class BackendSession {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
        UserSession.clear();
        UserSession.setPrivacyAgreed(true);
    }

    @After
    public void endRun() {
        // Ending the run first cancels the requests still on their way, so none of them reaches a
        // backend that has stopped.
        Host.end();
        backend.stop();
    }
}
