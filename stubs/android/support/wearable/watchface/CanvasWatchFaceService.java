// Stand-in for Wear's watch-face library (see README): a wallpaper service whose engine keeps the
// watch's ambient and visible state and draws a frame on the surface the host handed it whenever
// the face asks for one.
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WallpaperService {
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";

    public class Engine extends WallpaperService.Engine {
        private SurfaceHolder surfaceHolder;
        private WatchFaceStyle watchFaceStyle;
        private boolean ambient;
        private boolean visible;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            surfaceHolder = holder;
        }

        public void setWatchFaceStyle(WatchFaceStyle style) {
            watchFaceStyle = style;
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onTimeTick() {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            ambient = inAmbientMode;
        }

        public boolean isInAmbientMode() {
            return ambient;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;
        }

        /** Follows onVisibilityChanged; the framework's own flag needs a window this host never attaches. */
        @Override
        public boolean isVisible() {
            return visible;
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        /** Draws one frame on the host's surface now. */
        public void invalidate() {
            Canvas canvas = surfaceHolder.lockCanvas();
            try {
                onDraw(canvas, surfaceHolder.getSurfaceFrame());
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
