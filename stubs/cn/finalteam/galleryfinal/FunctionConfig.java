/* Stand-in for GalleryFinal (cn.finalteam:galleryfinal), not served here: only the members this app calls
   (the Builder's flag setters keep the app's obfuscated one-letter names). */
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    public final boolean r, s, t, u, v, w, x;

    private FunctionConfig(Builder b) {
        r = b.r;
        s = b.s;
        t = b.t;
        u = b.u;
        v = b.v;
        w = b.w;
        x = b.x;
    }

    public static class Builder {
        private boolean r, s, t, u, v, w, x;

        public Builder r(boolean value) {
            r = value;
            return this;
        }

        public Builder s(boolean value) {
            s = value;
            return this;
        }

        public Builder t(boolean value) {
            t = value;
            return this;
        }

        public Builder u(boolean value) {
            u = value;
            return this;
        }

        public Builder v(boolean value) {
            v = value;
            return this;
        }

        public Builder w(boolean value) {
            w = value;
            return this;
        }

        public Builder x(boolean value) {
            x = value;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
