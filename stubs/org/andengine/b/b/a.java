// Stand-in for AndEngine's update-thread runnable queue (the engine is not rebuilt).
package org.andengine.b.b;

import java.util.ArrayList;
import java.util.List;

public class a {
    private final List<Runnable> queue = new ArrayList<>();

    public synchronized void a(Runnable runnable) {
        queue.add(runnable);
    }

    /** Runs what was queued before this call; what those runnables queue waits for the next. */
    public void run() {
        List<Runnable> due;
        synchronized (this) {
            due = new ArrayList<>(queue);
            queue.clear();
        }
        for (Runnable runnable : due)
            runnable.run();
    }
}
