// Stand-in for the SpeechError of the iFlytek speech service.
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
