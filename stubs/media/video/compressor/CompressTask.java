// Stand-in for the video compressor's task (the vendor library is not served).
package media.video.compressor;

public class CompressTask {
    public final String inputPath;
    public final String outputPath;

    public CompressTask(String inputPath, String outputPath) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }
}
