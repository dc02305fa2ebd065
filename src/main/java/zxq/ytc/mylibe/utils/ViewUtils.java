/*
 * Builds Android backgrounds and color lists in code. The getGD overloads make GradientDrawable
 * fills and strokes from color strings, and return null when a color cannot be parsed. getSelector
 * and createColorStateList then map a selected value and a fallback value onto view states.
 */
package zxq.ytc.mylibe.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class ViewUtils {
	/**
	 * 设置背景GD 圆角矩形(描边)，颜色无法解析时返回 null
	 */
	public static GradientDrawable getGD(String strokeColor, String fillColor, int width, int radius) {
		GradientDrawable gradientDrawable = null;
		try {
			gradientDrawable = new GradientDrawable();
			// A bad or null color string throws here, and the catch throws away the half-built
			// drawable.
			gradientDrawable.setColor(Color.parseColor(fillColor));// 设置矩形填充颜色
			gradientDrawable.setCornerRadius(radius);// 设置4个圆脚弧度
			// The stroke color is parsed after the fill, so a bad stroke color also gives null
			// even though the fill was set.
			gradientDrawable.setStroke(width, Color.parseColor(strokeColor));// 设置描边
		} catch (Exception e) {
			e.printStackTrace();
			gradientDrawable = null;
		}
		return gradientDrawable;
	}

	/**
	 * 设置背景GD 矩形(描边)，颜色无法解析时返回 null
	 */
	public static GradientDrawable getGD(String strokeColor, String fillColor, int width) {
		GradientDrawable gradientDrawable = null;
		try {
			gradientDrawable = new GradientDrawable();
			gradientDrawable.setColor(Color.parseColor(fillColor));// 设置矩形填充颜色
			gradientDrawable.setStroke(width, Color.parseColor(strokeColor));// 设置描边
		} catch (Exception e) {
			e.printStackTrace();
			gradientDrawable = null;
		}
		return gradientDrawable;
	}
	
	/**
	 * 纯色，颜色无法解析时返回 null
	 */
	public static GradientDrawable getGD(String color) {
		GradientDrawable gradientDrawable = null;
		try {
			gradientDrawable = new GradientDrawable();
			gradientDrawable.setColor(Color.parseColor(color));// 设置矩形填充颜色
		}catch (Exception e){
			e.printStackTrace();
			gradientDrawable = null;
		}
		return gradientDrawable;
	}
	/**
	 * 选择器
	 */
	public static StateListDrawable getSelector(Drawable normal, Drawable selected){
		StateListDrawable draw = new StateListDrawable();
		// StateListDrawable uses the first state set that matches, and an empty set matches
		// everything, so the selected entry must be added before the default.
		draw.addState(new int[]{android.R.attr.state_selected}, selected);// 选中
		draw.addState(new int[]{}, normal);
		
		return draw;
	}
	
	public static ColorStateList createColorStateList(int normal, int pressed) {
	    // Colors line up by index with states, so the value passed as pressed is the one shown
	    // while the view is selected.
	    int[] colors = new int[] { pressed, normal };
	    int[][] states = new int[2][];
	    states[0] = new int[] { android.R.attr.state_selected };
	    // The empty default set must stay last, or it would hide the selected entry.
	    states[1] = new int[] {};
	    return new ColorStateList(states, colors);
	}
}
