// Stand-in for the WaveLineView library (com.github.Jay-Goo:WaveLineView), which no registry here serves.
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a few sine lines whose height follows the volume (0..100) and which move while the
 * animation runs. setVolume may be called from any thread.
 */
public class WaveLineView extends View {
    private static final int LINES = 3;
    private static final int LINE_COLOR = Color.parseColor("#2ED184");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private volatile int volume = 50;
    private int backgroundColor = Color.WHITE;
    private float amplitude;
    private float phase;
    private boolean running;
    private boolean paused;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void startAnim() {
        running = true;
        postInvalidateOnAnimation();
    }

    public void stopAnim() {
        running = false;
        amplitude = 0;
        invalidate();
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        postInvalidate();
    }

    public void setBackGroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    public void onResume() {
        paused = false;
        if (running) {
            postInvalidateOnAnimation();
        }
    }

    public void onPause() {
        paused = true;
    }

    public void release() {
        running = false;
        paused = true;
    }

    /**
     * This stub is a plain View drawn here on the UI thread at each animation frame, unlike the
     * library's WaveLineView, which is a SurfaceView painted from its own render thread.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float target = running ? volume / 100f : 0f;
        amplitude += (target - amplitude) * 0.2f;
        float mid = height / 2f;
        for (int line = 0; line < LINES; line++) {
            float scale = 1f - line * 0.3f;
            path.reset();
            for (int x = 0; x <= width; x += 4) {
                float t = (float) x / width;
                // The envelope keeps both ends of each line on the centre.
                float envelope = (float) Math.sin(Math.PI * t);
                double angle = 2 * Math.PI * (1.5 * t) + phase + line;
                float y = mid + (float) Math.sin(angle) * envelope * amplitude * scale * (mid - 2);
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(LINE_COLOR);
            paint.setAlpha((int) (255 * scale));
            canvas.drawPath(path, paint);
        }
        if (running && !paused) {
            phase += 0.15f;
            postInvalidateOnAnimation();
        }
    }
}
