/*
 * Wraps a URL, an id and a name as an ICast item. The three public kinds are created only through
 * newInstance and differ in nothing but their class.
 */
package com.valrotia.almighty.utils;

import com.android.cast.dlna.core.ICast;

/** The media kinds handed to DLNACastManager.cast. */
public class CastObject {
    static class Media implements ICast {
        private String url;
        private String id;
        private String name;

        /**
         * Returns this, typed as whatever subclass the caller assigns it to. Each newInstance
         * calls it on a fresh object of its own class, so the unchecked cast holds there.
         */
        @SuppressWarnings("unchecked")
        <M extends Media> M set(String url, String id, String name) {
            this.url = url;
            this.id = id;
            this.name = name;
            return (M) this;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getUri() {
            return url;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    public static class CastImage extends Media {
        public static CastImage newInstance(String url, String id, String name) {
            return new CastImage().set(url, id, name);
        }
    }

    public static class CastVideo extends Media {
        public static CastVideo newInstance(String url, String id, String name) {
            return new CastVideo().set(url, id, name);
        }
    }

    public static class CastAudio extends Media {
        public static CastAudio newInstance(String url, String id, String name) {
            return new CastAudio().set(url, id, name);
        }
    }
}
