/*
 * Implements all three AnimationListener callbacks as empty methods, so an anonymous subclass
 * overrides only what it needs.
 */
package zxq.ytc.mylibe.lister;

import android.view.animation.Animation;

/**
 * 动画监听，空实现，子类只重写需要的回调
 */
public class SimeAnimationLister implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
