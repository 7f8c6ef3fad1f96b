package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a PDF link in a viewer app. When no installed app can show a PDF, the store opens on a
 * search for a PDF viewer instead.
 */
public final class PdfOpener {

    private PdfOpener() {
    }

    public static void open(Activity activity, String url) {
        Intent viewer = new Intent(Intent.ACTION_VIEW);
        // setData and setType each clear the other, so the URI and the MIME type go in together.
        viewer.setDataAndType(Uri.parse(url), "application/pdf");
        try {
            activity.startActivity(viewer);
        } catch (ActivityNotFoundException noViewer) {
            // Tries the store app's search, then the store's web page.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pdf%20viewer&c=apps")));
            } catch (ActivityNotFoundException noStoreApp) {
                // No store app either: the store's web page
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/search?q=pdf%20viewer&c=apps")));
            }
        }
    }
}
