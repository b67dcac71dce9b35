package host;

import android.app.Activity;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (README): starts the backend stand-in, launches the manifest's launcher
 * activity under Robolectric, follows the screens it opens and prints the one that shows with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start();
        try {
            Activity screen = Host.launch();
            for (android.content.Intent next = Host.nextStarted(); next != null; next = Host.nextStarted()) {
                screen = Host.start(next);
            }
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : Host.texts(screen)) {
                System.out.println("  " + text);
            }
        } finally {
            backend.stop();
        }
    }
}
