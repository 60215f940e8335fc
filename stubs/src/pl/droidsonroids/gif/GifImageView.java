// Stand-in for android-gif-drawable's GifImageView: shows its GIF src and background as GifDrawables.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int src = attrs.getAttributeResourceValue(ANDROID, "src", 0);
        int background = attrs.getAttributeResourceValue(ANDROID, "background", 0);
        if (src != 0) {
            // Shows only the GIF's first frame, whereas the library animates it.
            setImageDrawable(new GifDrawable(getResources(), src));
        }
        if (background != 0) {
            setBackground(new GifDrawable(getResources(), background));
        }
    }
}
