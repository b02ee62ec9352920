/*
 * Turns a SpeechRecognizer error code into a short English message for display. The switch
 * compares against the platform's named constants, so it follows their values rather than fixed
 * numbers. Nine codes get their own text; any other code, including one the recognizer reports
 * beyond these, falls to the generic retry prompt.
 */
package com.melsatix.alokiddy.utils;

import android.speech.SpeechRecognizer;

public class SpeechToTextUtils {

    /**
     * A readable text for a SpeechRecognizer error code.
     */
    public static String getErrorText(int errorCode) {
        switch (errorCode) {
            case SpeechRecognizer.ERROR_AUDIO:
                return "Audio recording error";
            case SpeechRecognizer.ERROR_CLIENT:
                return "Client side error";
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return "Insufficient permissions";
            case SpeechRecognizer.ERROR_NETWORK:
                return "Network error";
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return "Network timeout";
            case SpeechRecognizer.ERROR_NO_MATCH:
                return "No match";
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return "RecognitionService busy";
            case SpeechRecognizer.ERROR_SERVER:
                return "Error from server";
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return "No speech input";
            default:
                return "Didn't understand, please try again.";
        }
    }
}
