/*
 * Checks two parts of the app under Robolectric. The first is that the rounded image view measures
 * to the exact size it is given and paints its placeholder colour with the corners cut away. The
 * second is that both WeChat entry activities are declared in the manifest, hand their intent on
 * to the channel SDK and finish at once.
 */
package net.quavotor.autochess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.fenrotec.view.CustomImageView;
import com.quavotor.dk.quickmlcbt7.wxapi.WXEntryActivity;
import com.quavotor.dk.quickmlcbt7.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rounded image view, and the WeChat entry activities.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customImageViewDrawsThePlaceholderWithRoundedCorners() {
        CustomImageView view = new CustomImageView(Game.start());
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 120);
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(120, view.getMeasuredHeight());

        Bitmap drawn = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // The corner pixels stay transparent because of the rounding, while the centre and the
        // middle of the left edge carry the placeholder colour, so only the corners are cut and
        // not the sides.
        assertEquals(Color.TRANSPARENT, drawn.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(199, 119));
        assertEquals(Color.rgb(0x2E, 0x7D, 0x32), drawn.getPixel(100, 60));
        assertEquals(Color.rgb(0x2E, 0x7D, 0x32), drawn.getPixel(0, 60));
    }

    @Test
    public void weChatEntriesResolveStartAndFinish() {
        for (Class<? extends android.app.Activity> entry : new Class[]{WXEntryActivity.class, WXPayEntryActivity.class}) {
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), entry.getName());
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
            assertTrue(Robolectric.buildActivity(entry, intent).create().get().isFinishing());
        }
        // Each entry is expected to pass its intent to the channel SDK once, and the SDK logs one
        // onNewIntent line for each activity.
        assertEquals(2, Game.logs("QuickSDK", "onNewIntent").size());
    }
}
