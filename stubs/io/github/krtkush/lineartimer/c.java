/*
 * Stand-in for the linear timer library's timer: counts a duration on the main looper, fills its
 * view, and tells its listener once, with exactly the duration, when the time is up.
 */
package io.github.krtkush.lineartimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class c {
    private static final long TICK_MS = 50;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearTimerView view;
    private final long duration;
    private final e listener;
    private long elapsed, resumedAt;
    private f state = f.INITIALIZED;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = elapsed + SystemClock.uptimeMillis() - resumedAt;
            if (now < duration) {
                view.setProgress((float) now / duration);
                handler.postDelayed(this, Math.min(TICK_MS, duration - now));
                return;
            }
            elapsed = duration;
            view.setProgress(1);
            state = f.FINISHED;
            listener.a(duration);
            listener.q();
        }
    };

    public interface e {
        void a(long elapsedMs);

        void q();
    }

    public static class a {
        private LinearTimerView view;
        private long duration;
        private e listener;

        public a a(LinearTimerView timerView) {
            view = timerView;
            return this;
        }

        public a a(long durationMs) {
            duration = durationMs;
            return this;
        }

        public a a(e timerListener) {
            listener = timerListener;
            return this;
        }

        public c a() {
            return new c(view, duration, listener);
        }
    }

    private c(LinearTimerView view, long duration, e listener) {
        this.view = view;
        this.duration = duration;
        this.listener = listener;
    }

    public void b() {
        elapsed = 0;
        d();
    }

    public void c() {
        if (state == f.ACTIVE) {
            handler.removeCallbacks(tick);
            elapsed += SystemClock.uptimeMillis() - resumedAt;
            state = f.PAUSED;
        }
    }

    public void d() {
        handler.removeCallbacks(tick);
        resumedAt = SystemClock.uptimeMillis();
        state = f.ACTIVE;
        handler.post(tick);
    }

    public void e() {
        b();
    }

    public f f() {
        return state;
    }
}
