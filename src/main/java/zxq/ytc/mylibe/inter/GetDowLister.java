/*
 * Receives the list of goods once a fetch succeeds.
 */
package zxq.ytc.mylibe.inter;

import java.util.List;

import zxq.ytc.mylibe.data.GoodsBen;

public interface GetDowLister {

    void  getDowSussic(List<GoodsBen> data);

}
