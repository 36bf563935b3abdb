package ga.westpoint.masseffect.masseffectwatchface;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.WindowInsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The watch's wallpaper host: creates the face's service from its manifest entry and hands its
 * engine a surface over {@link #frame}, which holds each frame the engine draws.
 */
final class WatchHost {
    final CanvasWatchFaceService service;
    final CanvasWatchFaceService.Engine engine;
    final Bitmap frame;

    WatchHost(int width, int height, boolean lowBitAmbient) throws ReflectiveOperationException {
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE);
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(intent, PackageManager.GET_META_DATA).get(0).serviceInfo.name;
        service = Robolectric.buildService(Class.forName(name).asSubclass(CanvasWatchFaceService.class), intent)
                .create().get();
        engine = (CanvasWatchFaceService.Engine) service.onCreateEngine();
        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(frame);
            }

            @Override
            public Rect getSurfaceFrame() {
                return new Rect(0, 0, width, height);
            }
        };
        engine.onCreate(holder);
        engine.onApplyWindowInsets(new WindowInsets.Builder().build());
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        Bundle properties = new Bundle();
        properties.putBoolean(CanvasWatchFaceService.PROPERTY_LOW_BIT_AMBIENT, lowBitAmbient);
        engine.onPropertiesChanged(properties);
        engine.onVisibilityChanged(true);
    }

    /** A time tick, as the watch gives one each minute: the face draws a frame, returned as a copy. */
    Bitmap tick() {
        engine.onTimeTick();
        return frame.copy(Bitmap.Config.ARGB_8888, false);
    }
}
