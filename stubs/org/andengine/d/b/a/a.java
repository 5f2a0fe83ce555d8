// Stand-in for AndEngine's live-wallpaper service base (the engine is not rebuilt): no GL, frames
// run on the main looper while the wallpaper is visible.
package org.andengine.d.b.a;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.andengine.b.c.c;
import org.andengine.opengl.util.d;

public abstract class a extends WallpaperService {
    private static final long FRAME_MILLIS = 16;
    private org.andengine.b.a_2 engine;
    private final org.andengine.opengl.c.e vertexBufferObjectManager = new org.andengine.opengl.c.e();
    private boolean gameCreated;

    /** Engine options. */
    public abstract c a();

    /** Create resources, then call back. */
    public abstract void a(org.andengine.g.a.a_2 pOnCreateResourcesCallback);

    /** Create the scene and hand it to the callback. */
    public abstract void a(org.andengine.g.a.b pOnCreateSceneCallback);

    /** Populate the scene, then call back. */
    public abstract void a(org.andengine.g.a.c pOnPopulateSceneCallback);

    @Override
    public void onCreate() {
        super.onCreate();
        engine = new org.andengine.b.a_2(a());
    }

    /** Surface created: the first time creates the game, later only reloads the textures. */
    public void a(d pGLState) {
        if (gameCreated)
            engine.reloadTextures();
        else
            b();
    }

    /** Creates the game: resources, then the scene set on the engine, then its population. */
    public void b() {
        a((org.andengine.g.a.a_2) () -> a((org.andengine.g.a.b) scene -> {
            engine.scene = scene;
            a((org.andengine.g.a.c) () -> gameCreated = true);
        }));
    }

    public org.andengine.b.a_2 h() {
        return engine;
    }

    public org.andengine.opengl.c.e i() {
        return vertexBufferObjectManager;
    }

    @Override
    public Engine onCreateEngine() {
        return new FrameEngine();
    }

    private final class FrameEngine extends Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable frame = this::drawFrame;
        private d glState = new d();
        private long lastFrame;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            glState = new d();
            // This runs on the main thread from the wallpaper engine, while AndEngine calls it
            // from its GL renderer thread.
            a(glState);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            handler.removeCallbacks(frame);
            if (visible) {
                lastFrame = SystemClock.uptimeMillis();
                handler.post(frame);
            }
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(frame);
            super.onDestroy();
        }

        private void drawFrame() {
            long now = SystemClock.uptimeMillis();
            engine.onDrawFrame((now - lastFrame) / 1000f, glState);
            lastFrame = now;
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }
}
