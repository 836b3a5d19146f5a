/*
 * Tracks one upload or download: sizes, a 0-to-1 fraction, a smoothed speed in bytes per second,
 * plus status, priority and file location fields. Callers feed each written chunk to
 * updateProgress or addBytes, which always add to the counters. Fraction and speed are recomputed,
 * and the listener notified, only once NetConfig.refreshInterval milliseconds have passed since
 * the last report or the transfer reaches totalSize. Equality and hash depend on tag alone.
 */
package net.rentarex;

import android.os.SystemClock;

import config.NetConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Progress implements Serializable {
    public float fraction;                  //进度信息的中间值，方便外部获取
    public long totalSize = -1;             //文件总大小
    public long currentSize;                //当前已经上传或者下载的大小
    public transient long speed;            //上传或者下载的网速
    public int status;                      //当前的状态
    public int priority = 0;                //优先级
    public long createTime = System.currentTimeMillis(); //创建的时间戳

    public String folder;                   //保存的文件夹
    public String filePath;                 //文件保存的路径
    public String fileName;                 //文件保存的名字

    public String tag;
    public String url;                      //下载的URL

    /**
     * Serialization skips transient fields, and their initializers do not run on deserialization.
     * A restored Progress therefore starts with lastTime 0 and speedSamples null, which is why
     * calculateSpeed recreates the list.
     */
    private transient long lastTime = SystemClock.elapsedRealtime(); //最后一次刷新的时间戳
    private transient long lastBytes;                                //最后一共刷新的字节数
    private transient List speedSamples = new ArrayList();           //收集网速的时间段

    //取最近10次网速的平均值
    private long calculateSpeed(long speed) {
        if (speedSamples == null) speedSamples = new ArrayList();
        speedSamples.add(speed);
        // Keeps a window of the last 10 samples, dropping the oldest when an eleventh arrives; the
        // result is their integer mean.
        if (speedSamples.size() > 10) {
            speedSamples.remove(0);
        }
        long sum = 0;
        for (Iterator iter = speedSamples.iterator(); iter.hasNext(); ) {
            sum = (long) ((float) sum + (Long) iter.next());
        }
        return sum / speedSamples.size();
    }

    public static Progress updateProgress(Progress progress, long writeSize, long totalSize, ProgressListener listener) {
        progress.totalSize = totalSize;
        progress.currentSize += writeSize;
        progress.lastBytes += writeSize;
        long curTime = SystemClock.elapsedRealtime();
        if ((curTime - progress.lastTime >= NetConfig.refreshInterval) || progress.currentSize == totalSize) {
            long diffTime = (curTime - progress.lastTime);
            // Guards the division below when a completion report lands in the same millisecond as
            // the previous report.
            if (diffTime == 0) diffTime = 1;
            progress.fraction = progress.currentSize * 1.0f / totalSize;
            // For example, 5000 bytes gathered over 500 ms gives 5000*1000/500 = 10000 bytes/s,
            // which then enters the 10-sample average.
            progress.speed = progress.calculateSpeed(progress.lastBytes * 1000 / diffTime);
            progress.lastTime = curTime;
            progress.lastBytes = 0;
            if (listener != null) listener.onProgress(progress);
        }
        return progress;
    }

    public static Progress addBytes(Progress progress, long writeSize, ProgressListener listener) {
        // Reuses the stored totalSize, which is -1 until an updateProgress call has set one.
        return updateProgress(progress, writeSize, progress.totalSize, listener);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Progress progress = (Progress) o;
        if (tag != null) return tag.equals(progress.tag);
        return progress.tag == null;
    }

    @Override
    public int hashCode() {
        return tag != null ? tag.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize=" + currentSize + ", speed=" + speed + ", status=" + status + ", priority=" + priority + ", folder=" + folder + ", filePath=" + filePath + ", fileName=" + fileName + ", tag=" + tag + ", url=" + url + "}";
    }

    public interface ProgressListener {
        void onProgress(Progress progress);
    }
}
