package host;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (README): starts the backend stand-in, launches the manifest's launcher
 * activity under Robolectric, follows the screens it opens and prints the one that shows with its texts.
 * With -Daccount=… -Dpassword=… it then agrees to the privacy terms and logs in as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Started before the launch, since its start() points okgo.server at it and the first
        // screen's requests must reach it. The finally stops it even when a step throws.
        BackendServer backend = BackendServer.start();
        try {
            Activity screen = show(Host.launch());
            String account = System.getProperty("account");
            if (account != null) {
                // Every fragment here is taken to be the privacy dialog. One that is not a
                // DialogFragment, or has no tv_sure, makes this throw.
                for (Fragment dialog : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                    ((DialogFragment) dialog).getDialog().findViewById(R.id.tv_sure).performClick();
                }
                Host.idle();
                screen = show(screen);
                ((TextView) screen.findViewById(R.id.ce_account)).setText(account);
                ((TextView) screen.findViewById(R.id.ce_password)).setText(System.getProperty("password", ""));
                ((CheckBox) screen.findViewById(R.id.cb_login)).setChecked(true);
                screen.findViewById(R.id.tv_login).performClick();
                // Ends on either outcome: a toast for a refused login, or user info for an
                // accepted one.
                Host.waitFor(() -> Host.latestToast() != null || UserSession.getUserInfo() != null);
                show(screen);
            }
        } finally {
            backend.stop();
        }
    }

    /** Follows the screens the app opens and prints the one that shows. */
    private static Activity show(Activity screen) {
        Host.settle();
        // A started activity may start another, so the last one started is the one printed.
        for (Intent next = Host.nextStarted(); next != null; next = Host.nextStarted()) {
            screen = Host.start(next);
            Host.settle();
        }
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : Host.texts(screen)) {
            System.out.println("  " + text);
        }
        if (Host.latestToast() != null) {
            System.out.println("Toast: " + Host.latestToast());
        }
        return screen;
    }
}
