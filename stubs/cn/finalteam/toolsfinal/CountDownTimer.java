/* Stand-in for ToolsFinal (cn.finalteam:toolsfinal), not served here: only the members this app calls. */
package cn.finalteam.toolsfinal;

public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
