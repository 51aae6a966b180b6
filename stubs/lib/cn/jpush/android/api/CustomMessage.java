// Stand-in for cn.jpush.android.api.CustomMessage (JPush SDK, needs its push cloud and native libraries).
package cn.jpush.android.api;

/** A custom (in-app) push message. */
public class CustomMessage {
    public String title;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{title='" + title + "', message='" + message + "', extra='" + extra + "'}";
    }
}
