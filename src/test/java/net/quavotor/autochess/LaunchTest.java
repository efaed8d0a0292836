/*
 * Walks the launch path from the manifest's application class through SplashActivity to the game
 * activity. The splash shows a white view, starts nothing at once, and within two seconds starts
 * the game and finishes itself. Starting the game must set the static context and produce the SDK
 * and tracker init log lines.
 */
package net.quavotor.autochess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.quavotor.dk.GameApplication;
import com.quavotor.dk.SplashActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The launch through the splash, and the game activity's start.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchShowsWhiteSplashThenStartsTheGame() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // Nothing starts right away; the hand-off to the game is delayed.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Built from the splash's own intent, so the game starts exactly as it was launched.
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        Game.idle();
        assertSame(game, UnityPlayerActivity.context);
    }

    @Test
    public void gameStartInitialisesTheSdkAndStartsTheTrackers() {
        UnityPlayerActivity game = Game.start();

        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertNotNull(JavaToCppHelper.applicationInfo);
        // Each component logs its init under its own tag, and the values shown are the ones
        // configured in the manifest.
        assertTrue(Game.logged("初始化成功", "init Success"));
        assertTrue(Game.logged("quickgame_toutiao", "init appId=YOUR_TT_APPID channel=YOUR_CHANNEL_NAME"));
        assertTrue(Game.logged("Reyun", "init appKey=YOUR_REYUN_APPKEY channelId=YOUR_CHANNEL_ID"));
    }
}
