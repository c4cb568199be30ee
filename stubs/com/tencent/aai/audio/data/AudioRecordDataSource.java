// Stand-in for the Tencent speech SDK's microphone data source (the vendor SDK is not served): it opens no microphone.
package com.tencent.aai.audio.data;

public class AudioRecordDataSource {
    public AudioRecordDataSource(boolean multiRound) {
    }
}
