// Stand-in for androidx.viewbinding's ViewBinding interface (not served by the project's registry setup): only what the app uses.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
