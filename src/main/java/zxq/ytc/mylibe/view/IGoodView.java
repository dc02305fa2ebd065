/*
 * Default settings for floating text that moves DISTANCE along Y over DURATION while fading from
 * opaque to fully transparent.
 */
package zxq.ytc.mylibe.view;

import android.graphics.Color;

public interface IGoodView {
	// 要显示的文本
		public static final String TEXT = "";

		// 文本的颜色
		public static final int TEXT_COLOR = Color.BLACK;

		// 文本大小
		public static final int TEXT_SIZE = 16;

		// 移动的距离
		public static final int DISTANCE = 60;

		// 持续时间
		public static final int DURATION = 800;

		// 透明度开始
		public static final float FROM_ALPHA = 1.0f;

		// 透明度结束
		public static final float TO_ALPHA = 0.0f;

		// 开始Y轴的 deleta
		public static final int FROM_Y_DELTA = 0;

		// 结束Y轴的 deleta
		public static final int TO_Y_DELTA = DISTANCE;
}
