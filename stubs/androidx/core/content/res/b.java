// Stand-in for the velviria "MAN" ad SDK (com.velviria, not served by Maven Central; only com/velviria/common is in the tree):
// the builder of the preference key under which a placement's expiry time is kept. It stands under
// the short name the shrunk SDK gave it.
package androidx.core.content.res;

import com.velviria.man.data.AdData;

public class b {
    public String b(AdData data) {
        return "expireTime_" + data.publisher + "_" + data.media + "_" + data.section;
    }
}
