// Stand-in for the Tencent speech SDK's AudioRecognizeConfiguration (the vendor SDK is not served): the stand-in client records nothing, so the options are not kept.
package com.tencent.aai.model;

public class AudioRecognizeConfiguration {

    public static class Builder {
        public Builder setSilentDetectTimeOut(boolean silentDetectTimeOut) {
            return this;
        }

        public Builder audioFlowSilenceTimeOut(int timeOut) {
            return this;
        }

        public Builder minVolumeCallbackTime(int time) {
            return this;
        }

        public Builder isCompress(boolean compress) {
            return this;
        }

        public AudioRecognizeConfiguration build() {
            return new AudioRecognizeConfiguration();
        }
    }
}
