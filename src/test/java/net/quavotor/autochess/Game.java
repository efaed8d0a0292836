package net.quavotor.autochess;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quicksdk.Payment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game activity as the launcher does and reads what reached the game and the SDKs.
 */
class Game {
    static UnityPlayerActivity start() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle();
        return game;
    }

    /**
     * The billing stand-in answers unpaid; only tests switch it to paid.
     */
    static void setPaid(boolean paid) throws Exception {
        Field field = Payment.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.set(Payment.getInstance(), paid);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The log lines of tag that contain text.
     */
    static List<String> logs(String tag, String text) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    static boolean logged(String tag, String text) {
        return !logs(tag, text).isEmpty();
    }

    /**
     * The arguments of each call of method that reached the game's scripts.
     */
    static List<String> sent(String method) {
        List<String> found = new ArrayList<>();
        String prefix = UnityPlayerActivity.GAME_OBJECT + "." + method + "(";
        for (String msg : logs("Unity", prefix)) {
            found.add(msg.substring(prefix.length(), msg.length() - 1));
        }
        return found;
    }
}
