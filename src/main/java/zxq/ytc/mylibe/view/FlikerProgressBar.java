/*
 * A horizontal progress bar drawn entirely in onDraw. It paints a light grey track, a green fill
 * for the completed fraction, and the percentage centered as text sized from the view height. The
 * setters only store the value and invalidate, so each change triggers a redraw.
 */
package zxq.ytc.mylibe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条：已完成的文件数 / 总文件数，中间显示百分比
 */
public class FlikerProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int MAX_PROGRESS = 100;
    private int progress;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMAX_PROGRESS(int max) {
        MAX_PROGRESS = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Integer percent, capped at 100: 3 of 7 gives 300/7 = 42. A non-positive max shows 0
        // instead of dividing by zero.
        int percent = MAX_PROGRESS > 0 ? Math.min(100, progress * 100 / MAX_PROGRESS) : 0;
        paint.setColor(Color.parseColor("#FFE0E0E0"));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(Color.parseColor("#FF2E7D32"));
        // The fill width scales the view width by the percent, so 42% of 500 px is 210 px.
        canvas.drawRect(0, 0, w * percent / 100f, h, paint);
        paint.setColor(Color.parseColor("#FF212121"));
        paint.setTextSize(h * 0.6f);
        // ascent is negative, so subtracting half of descent plus ascent centers the glyph box
        // vertically on h/2.
        canvas.drawText(percent + "%", w / 2f, h / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
