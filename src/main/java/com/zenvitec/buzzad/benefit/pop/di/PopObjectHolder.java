/*
 * Keeps, for each unit id, the latest pairing of a NativeAd with a NativeArticle in a plain
 * HashMap. One component can store a pair with set and another can read it back with get.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;

import java.util.HashMap;
import java.util.Map;

public class PopObjectHolder {
    /**
     * The map is not synchronized. A set with an existing unit id replaces the earlier pair, and
     * get returns null for an unknown id.
     */
    public Map<String, PopObject> popObjects = new HashMap<String, PopObject>();

    public PopObject get(String unitId) {
        return popObjects.get(unitId);
    }

    public void set(String unitId, NativeAd nativeAd, NativeArticle nativeArticle) {
        popObjects.put(unitId, new PopObject(nativeAd, nativeArticle));
    }

    public static class PopObject {
        public NativeAd nativeAd;
        public NativeArticle nativeArticle;

        public PopObject(NativeAd nativeAd, NativeArticle nativeArticle) {
            this.nativeAd = nativeAd;
            this.nativeArticle = nativeArticle;
        }

        public NativeAd getNativeAd() {
            return nativeAd;
        }

        public NativeArticle getNativeArticle() {
            return nativeArticle;
        }
    }
}
