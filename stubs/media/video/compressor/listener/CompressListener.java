// Stand-in for the video compressor's listener (the vendor library is not served).
package media.video.compressor.listener;

import media.video.compressor.CompressTask;

public interface CompressListener {
    void onSuccess(CompressTask task, long duration, long totalDuration);

    void onFailure(CompressTask task, float cost, long position);

    void onProgress(CompressTask task, float percent, long position);

    void onStateChanged(CompressTask task, long position, float progress, long total);
}
