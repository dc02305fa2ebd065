/*
 * Extends ShareSDK's platform action listener with one extra no-argument callback, qx.
 */
package zxq.ytc.mylibe.inter;

import cn.sharesdk.framework.PlatformActionListener;

public interface MyPalistener extends PlatformActionListener {

    void  qx();

}
