package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.user.LoginActivity_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: starts activities as Android would (following the intents the app starts),
 * runs the main looper while the stand-in backend answers, and reads what a screen shows.
 */
public final class Host {

    private Host() {
    }

    /**
     * Static, so it outlives each test and keeps growing across the launches of one test JVM.
     */
    private static long clockHighWater;

    /** Launches the manifest's launcher activity, as a person tapping the app's icon. */
    public static Activity launch() {
        // the device's clock never goes back between launches (Robolectric's restarts with each test)
        long now = android.os.SystemClock.elapsedRealtime();
        // Each launch starts at least an hour past the last launch's clock. Example: high water
        // 5000, now 1000, so advance 3604000, giving 3605000.
        if (now < clockHighWater + 3600_000) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(clockHighWater + 3600_000 - now));
        }
        clockHighWater = android.os.SystemClock.elapsedRealtime();
        // Drops the start requests that earlier runs left queued, so awaitStarted sees only this
        // launch's.
        drain();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Launches the app and logs in on its login screen with this account and password, agreeing to its terms. */
    public static void login(String account, String password) {
        launch();
        Activity login = follow(LoginActivity_.class);
        ((TextView) login.findViewById(R.id.ce_account)).setText(account);
        ((TextView) login.findViewById(R.id.ce_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The intent must name its component; an implicit intent has none and fails here.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            // Recorded so that end() can finish and destroy it.
            started.add(screen);
            idle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ends the app's run (a test's last step), as a device ends its process: the requests still on
     * their way are cancelled (their answers would land in the next run), the dialogs still open
     * close and the screens finish, so that the app's dialog and loading controls, which remember
     * them, start clean at the next launch. The screens go through their pause, stop and destroy, as
     * on a device: what they started there (timers, reader threads, serial ports) ends with them.
     */
    public static void end() {
        // Cancelled first so that the wait in settle() cannot stall on a request that never gets
        // an answer.
        com.lzy.okgo.OkGo.getInstance().cancelAll();
        settle();
        for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        for (ActivityController<? extends Activity> screen : started) {
            screen.get().finish();
            // The destroy step is skipped for a screen already destroyed, so none is destroyed
            // twice.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        started.clear();
        idle();
    }

    /** Waits until the screen has its answers: no request is on its way and the main looper ran them. */
    public static void settle() {
        okhttp3.Dispatcher requests = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> requests.queuedCallsCount() + requests.runningCallsCount() == 0);
        idle();
    }

    /** The next activity the app asked to start (in start order), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void drain() {
        // Each call consumes one intent; the looper runs between them, so starts queued in
        // response are dropped too.
        while (nextStarted() != null) {
            idle();
        }
    }

    /** Waits until the app asks to start the screen, and returns its intent. */
    public static Intent awaitStarted(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Intents for other screens met before the match are consumed and lost; those after it
            // stay queued.
            for (Intent next = nextStarted(); next != null && found[0] == null; next = nextStarted()) {
                if (next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the screen that the app asked to start. */
    public static Activity follow(Class<? extends Activity> screen) {
        return start(awaitStarted(screen));
    }

    /** A finger's tap on a list's row. */
    public static void tap(androidx.recyclerview.widget.RecyclerView list, int position) {
        // An exact 1080x1920 pass makes the layout manager place its rows; a position outside that
        // area has no view and fails below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms later at the same point, well under the long-press timeout, so
        // the list sees a click.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (the backend answers on its own threads). */
    public static void waitFor(BooleanSupplier condition) {
        // A 15-second wall-clock bound. Each round sleeps 20 ms and moves the looper 20 ms, so a
        // 1000 ms postDelayed runs after about 50 rounds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // the screen's own delays (postDelayed) run on the main looper's clock
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    public static String latestToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        // Null when the toast has no view or none of its texts is non-empty.
        CharSequence text = firstText(ShadowToast.getLatestToast().getView());
        return text == null ? null : text.toString();
    }

    private static CharSequence firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CharSequence text = firstText(((ViewGroup) view).getChildAt(i));
                // Empty texts are passed over so the first non-empty one wins.
                if (text != null && text.length() > 0) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The text view below this view (or the view itself) that shows exactly this text, or null. */
    public static View find(View view, String text) {
        // Exact, whole-text match, searched depth-first; the first match is returned.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a person sees: the activity's visible text views, then those of its open dialogs. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Only dialogs of DialogFragments in the support fragment manager are read, after
                // the activity's own texts.
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    collect(dialog.getWindow().getDecorView(), texts);
                }
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                // A hint shows only when the field is empty, and the brackets set it apart from
                // typed text.
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
