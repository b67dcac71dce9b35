/* Stand-in for the vendor framework class android.app.ThermometryManager (device ROM, not in the SDK): only the members this app calls.
 * A reading comes only from simulateMeasurement(celsius), delivered while powered on. */
package android.app;

import android.content.Context;

public class ThermometryManager {

    private static ThermometryManager current;

    private ThermometryCallBack listener;
    private boolean poweredOn;

    public ThermometryManager(Context context) {
        current = this;
    }

    public static boolean simulateMeasurement(double bodyTemperature) {
        ThermometryManager manager = current;
        if (manager == null || !manager.poweredOn || manager.listener == null) {
            return false;
        }
        TemperatureMessage msg = new TemperatureMessage();
        msg.BodyTemperature = bodyTemperature;
        manager.listener.onTestCompelete(msg);
        return true;
    }

    public void setThermometryListenner(ThermometryCallBack listener) {
        this.listener = listener;
    }

    public void PowerOn() {
        poweredOn = true;
    }

    public void PowerOff() {
        poweredOn = false;
    }

    public interface ThermometryCallBack {
        void onTestCompelete(TemperatureMessage msg);
    }

    public static class TemperatureMessage {
        public double BodyTemperature;
    }
}
