/* Stand-in for GalleryFinal (cn.finalteam:galleryfinal), not served here: only the members this app calls. */
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    public static class Builder {
        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
