/*
 * Tracks one sentence in a spoken exchange: the expected text and correct name, whether the human
 * speaks it, the recognized text, and a STATUS that callers advance. The constructor starts every
 * item WAITING, unfinished and with no recognized text.
 */
package com.melsatix.alokiddy.model;

public class ConversationItem {
    /**
     * No transitions are enforced here; setStatus accepts any value in any order, e.g. PASSED
     * straight from WAITING.
     */
    public enum STATUS{
        WAITING,
        SPEAKING,
        SERVICE_STOPPED,
        PASSED
    }
    private String sentence;
    /**
     * Set only by the constructor; there is no setter.
     */
    private boolean isHumanSpeaking;
    private boolean isFinishSpeaking;
    private String voiceRecognizeResult;
    private STATUS status;
    private String correctName;
    /**
     * Not set by the constructor, so it is null until setHumanSpeak runs.
     */
    private String humanSpeak;

    public ConversationItem(String message, boolean isSpeaking, String correctName){
        sentence = message;
        isHumanSpeaking = isSpeaking;
        isFinishSpeaking = false;
        voiceRecognizeResult = null;
        status = STATUS.WAITING;
        this.correctName = correctName;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public String getVoiceRecognizeResult() {
        return voiceRecognizeResult;
    }

    public void setVoiceRecognizeResult(String voiceRecognizeResult) {
        this.voiceRecognizeResult = voiceRecognizeResult;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public boolean isHumanSpeaking() {
        return isHumanSpeaking;
    }

    public boolean isFinishSpeaking() {
        return isFinishSpeaking;
    }

    public void setIsFinishSpeaking(boolean isFinishSpeaking) {
        this.isFinishSpeaking = isFinishSpeaking;
    }

    public String getCorrectName() {
        return correctName;
    }

    public void setCorrectName(String correctName) {
        this.correctName = correctName;
    }

    public String getHumanSpeak() {
        return humanSpeak;
    }

    public void setHumanSpeak(String humanSpeak) {
        this.humanSpeak = humanSpeak;
    }
}
