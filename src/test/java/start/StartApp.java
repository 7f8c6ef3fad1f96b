package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import standin.ShopServer;

/**
 * The start command (see README): the host's part only. With the stand-in servers running and the
 * setting pointed at them, it launches the launcher activity from the manifest, lets it settle and
 * writes a screenshot to target/screenshots/. Not a test: the normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  @Test
  public void start() throws Exception {
    ShopServer server = ShopServer.start();
    try {
      Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setPackage(RuntimeEnvironment.getApplication().getPackageName());
      List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
          .queryIntentActivities(launcher, 0);
      // The start.activity property overrides the first launcher match, but found.get(0) is
      // evaluated first, so an empty query throws even when the property is set.
      String name = System.getProperty("start.activity", found.get(0).activityInfo.name);
      @SuppressWarnings("unchecked")
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
      // Setting the class name makes the launcher intent explicit, so the built activity receives
      // it as its own intent.
      Activity activity = Robolectric.buildActivity(cls, launcher.setClassName(
          RuntimeEnvironment.getApplication(), name)).setup().get();
      // start.settle is in milliseconds, default 8000; the loop always waits the whole window,
      // even once the looper is idle.
      long end = System.currentTimeMillis() + Long.getLong("start.settle", 8000L);
      while (System.currentTimeMillis() < end) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
      }
      View root = activity.getWindow().getDecorView();
      // Sized from the decor view after layout; a zero width or height makes createBitmap throw.
      Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(shot));
      // For example, ActMain is written to target/screenshots/ActMain.png under the working
      // directory.
      File out = new File("target/screenshots/" + cls.getSimpleName() + ".png").getAbsoluteFile();
      out.getParentFile().mkdirs();
      try (FileOutputStream stream = new FileOutputStream(out)) {
        shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
      }
      System.out.println("Started " + name + "; screenshot: " + out);
    } finally {
      server.stop();
    }
  }
}
