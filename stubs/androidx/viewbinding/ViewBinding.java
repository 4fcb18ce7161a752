// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding), which Maven Central
// does not serve: the one interface every generated (here hand-written) view binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
