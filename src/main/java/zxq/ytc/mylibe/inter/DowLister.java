/*
 * Download event callbacks: start, progress, success, error code and overall finish.
 */
package zxq.ytc.mylibe.inter;

public interface DowLister {

    /*访问出错*/
    void DowEree(int err);
    /*下载中*/
    void  onProgress(int progress);
     /* 下载成功*/
    void  DowSussic(int id);

    void OnStar(int id);

    void DowFilsh();

}
