/*
 * Launches the event-choosing activity in Robolectric on a 360×640 dp xhdpi screen and records
 * what a user would see there. The single test starts TestHost's event server before building the
 * activity, pumps the main looper until the decor view has been laid out, and walks the view tree
 * for visible text. It then renders the decor view into a PNG and checks that the event-id field
 * is showing. collectText is the only helper, and it recurses through the tree depth-first in
 * child order.
 */
package com.zs.deconfig;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zs.deconfig.event_validation.EventChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;

/**
 * The start command (mvn -B -q test -Dtest=StartApp): starts the stand-in event server, launches
 * the launcher activity, prints the text on screen and writes target/screenshot-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Comes before buildActivity, so the proxy and trust-store properties are already set when
        // the activity's lifecycle runs under setup().
        TestHost.server();
        EventChooseActivity activity = Robolectric.buildActivity(EventChooseActivity.class).setup().get();
        // A width of zero means layout has not run yet. Bitmap.createBitmap rejects a zero width
        // or height, so the looper is pumped until the decor view has a real size.
        TestHost.waitFor("the launcher is laid out", () -> activity.getWindow().getDecorView().getWidth() > 0);
        View root = activity.getWindow().getDecorView();

        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("Screen text:\n" + text);

        // Sized in pixels, not dp, so at xhdpi a 360 dp wide screen gives a bitmap 720 pixels
        // wide.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screenshot-start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot-start.png");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.edt_event_id).getVisibility());
    }

    /**
     * The text comes out in view-tree order. A view that is not VISIBLE cuts off its whole
     * subtree, so nothing inside a hidden or gone container is printed.
     */
    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // An empty TextView prints nothing, while an empty EditText prints its hint instead,
            // so an input field shows what it asks for. A plain TextView's hint is never used.
            CharSequence shown = t.getText().length() > 0 ? t.getText() : view instanceof EditText ? t.getHint() : null;
            if (shown != null && shown.length() > 0) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
