/* Stand-in for the support library's theme interface: the colours and flags the screens read
   from the app theme. */
package theme;

public interface ThemeConfig {

    int getBackgroundColor();

    int getTintBackgroundColor();

    int getSurfaceColor();

    int getPrimaryColor();

    int getTintPrimaryColor();

    int getAccentColor();

    int getTintAccentColor();

    /** Cards are drawn with a stroke (the surface colour keeps only its alpha). */
    boolean isStroke();

    /** Cards take the background colour itself as their surface. */
    boolean isBackgroundSurface();

    /** Foreground colours are kept readable against the colour they are drawn on. */
    boolean isBackgroundAware();
}
