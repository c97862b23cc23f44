/*
 * Starts the app from the splash screen into the home screen under Robolectric with native
 * graphics, so that drawing produces real pixels. It waits until the banner is shown, the notice
 * marquee has text and a shop row exists, then prints the banner count, the notices, the current
 * tab title and the list texts. Finally it renders the window into a PNG. The start, nextStarted,
 * waitFor and texts helpers come from AppTestBase.
 */
package com.dordebex.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dordebex.shopping.ui.SplashActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): does the host's part only. It launches the launcher activity against the backend
 * stand-in, lets the splash animation finish, prints what the home tab shows and saves a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // The user grants the storage permission the splash asks for.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper clock by three seconds so the splash's delayed steps run before
        // the intent it starts is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = start(MainActivity.class, nextStarted(splash));
        View home = main.findViewById(R.id.vp_main_content);
        View banner = main.findViewById(R.id.banner);
        View marquee = main.findViewById(R.id.marquee_view_xiaoxi);
        // A tv_shop_title view only exists once a list row has been bound, so this also waits for
        // the list to load.
        waitFor(() -> banner.getVisibility() == View.VISIBLE && !texts(marquee).isEmpty()
                && main.findViewById(R.id.tv_shop_title) != null);
        // One more second of looper time, then a wait whose condition is already true, lets work
        // posted by the first load settle before reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> true);

        // The banner wraps its pager, so the search walks down from it.
        ViewPager pages = findPager(banner);
        System.out.println("Banner items: " + pages.getAdapter().getCount());
        System.out.println("Notices: " + texts(marquee));
        ViewPager lists = (ViewPager) home;
        System.out.println("Auction tab: " + lists.getAdapter().getPageTitle(lists.getCurrentItem()));
        View list = main.findViewById(R.id.xRlv_shop_content);
        System.out.println("Auction items: " + texts(list));

        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * ViewPager found, or null.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ViewPager p = findPager(((android.view.ViewGroup) view).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
