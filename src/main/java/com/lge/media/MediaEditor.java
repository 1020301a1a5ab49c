/*
 * Declares int codes and instance methods whose every body, constructor included, throws
 * RuntimeException("Stub!"), so only the constants can be used at run time. They are compile-time
 * constants, so javac copies their values into calling classes. Reading them neither constructs an
 * object nor initializes this class, and changing a value means recompiling its callers.
 */
package com.lge.media;

import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;

public class MediaEditor {
  /**
   * Error constants are listed alphabetically, not by value. Their values fall in -1001 to -1017
   * and in -1100 to -1170 in steps of ten, and all are distinct, so check both ranges for a
   * collision before adding one.
   */
  static final public int MEDIA_EDITOR_ERROR_BIG_DURATION = -1016;
  static final public int MEDIA_EDITOR_ERROR_BIG_FILE = -1017;
  static final public int MEDIA_EDITOR_ERROR_BUSY = -1004;
  static final public int MEDIA_EDITOR_ERROR_CODEC_LIMITED = -1014;
  static final public int MEDIA_EDITOR_ERROR_CODEC_OVERLOADED = -1013;
  static final public int MEDIA_EDITOR_ERROR_DECODER = -1120;
  static final public int MEDIA_EDITOR_ERROR_ENCODER = -1130;
  static final public int MEDIA_EDITOR_ERROR_FILE_OPERATION = -1007;
  static final public int MEDIA_EDITOR_ERROR_GENERAL = -1002;
  static final public int MEDIA_EDITOR_ERROR_INSUFFICIENT_MEMORY = -1008;
  static final public int MEDIA_EDITOR_ERROR_INSUFFICIENT_STORAGE = -1009;
  static final public int MEDIA_EDITOR_ERROR_INVALID_ARGUMENT = -1011;
  static final public int MEDIA_EDITOR_ERROR_INVALID_ITEMID = -1012;
  static final public int MEDIA_EDITOR_ERROR_INVALID_OPERATION = -1010;
  static final public int MEDIA_EDITOR_ERROR_NOACTION = -1005;
  static final public int MEDIA_EDITOR_ERROR_PARSER = -1110;
  static final public int MEDIA_EDITOR_ERROR_PLAYER = -1160;
  /**
   * This is the only positive error value, so a test such as code < 0 does not catch it. It sits
   * just below INFO_PROGRESS_PERCENT at 101.
   */
  static final public int MEDIA_EDITOR_ERROR_SERVER_DIED = 100;
  static final public int MEDIA_EDITOR_ERROR_SMALL_DURATION = -1015;
  static final public int MEDIA_EDITOR_ERROR_SUMMARIZE = -1150;
  static final public int MEDIA_EDITOR_ERROR_THUMBNAIL = -1170;
  static final public int MEDIA_EDITOR_ERROR_UNKOWN = -1001;
  static final public int MEDIA_EDITOR_ERROR_UNSUPPORTED = -1100;
  static final public int MEDIA_EDITOR_ERROR_USERCANCEL = -1003;
  static final public int MEDIA_EDITOR_ERROR_WRITER = -1140;
  /**
   * Event values overlap: CAP and LIST_END are both 3, and ERROR and LIST_START are both 1. The
   * 1..3 range therefore spans ERROR, INFO and CAP, and a switch listing both CAP and LIST_END as
   * case labels fails to compile with a duplicate label.
   */
  static final public int MEDIA_EDITOR_EVENT_CAP = 3;
  static final public int MEDIA_EDITOR_EVENT_ERROR = 1;
  static final public int MEDIA_EDITOR_EVENT_INFO = 2;
  static final public int MEDIA_EDITOR_EVENT_LIST_END = 3;
  static final public int MEDIA_EDITOR_EVENT_LIST_START = 1;
  /**
   * Info values form bands of 101-102, 201-208, 301-302 and 1001-1002. None of them equals any
   * error value, including the positive 100.
   */
  static final public int MEDIA_EDITOR_INFO_CHECK_CAP_NOK = 302;
  static final public int MEDIA_EDITOR_INFO_CHECK_CAP_OK = 301;
  static final public int MEDIA_EDITOR_INFO_PLAYER_END = 202;
  static final public int MEDIA_EDITOR_INFO_PLAYER_PLAYTIME = 204;
  static final public int MEDIA_EDITOR_INFO_PLAYER_REDERING_TIME = 208;
  static final public int MEDIA_EDITOR_INFO_PLAYER_SEEK_DONE = 205;
  static final public int MEDIA_EDITOR_INFO_PLAYER_SEEK_FAIL = 207;
  static final public int MEDIA_EDITOR_INFO_PLAYER_SEEK_IGNORE = 206;
  static final public int MEDIA_EDITOR_INFO_PLAYER_START = 201;
  static final public int MEDIA_EDITOR_INFO_PLAYER_STATUSCHANGE = 203;
  static final public int MEDIA_EDITOR_INFO_PLAYER_STATUS_PLAY = 1001;
  static final public int MEDIA_EDITOR_INFO_PLAYER_STATUS_STOP = 1002;
  static final public int MEDIA_EDITOR_INFO_PROGRESS_DONE = 102;
  static final public int MEDIA_EDITOR_INFO_PROGRESS_PERCENT = 101;
  /**
   * Because this throws, any subclass constructor also throws through its implicit super() call,
   * so no instance of a subclass can exist either.
   */
  public MediaEditor() {
    throw new RuntimeException("Stub!");
  }
  
  /**
   * IllegalStateException is unchecked and needs no handling, but IOException is checked. Every
   * caller must catch or declare it, although the body throws RuntimeException first and never
   * raises IOException.
   */
  public int setInputFile(String path) throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }

  public void setControlAudioVolume(int index, int startVolume, int endVolume) {
    throw new RuntimeException("Stub!");
  }
  
  /**
   * Together with the FileDescriptor overload below, a call with a bare null literal is ambiguous
   * and fails to compile; a cast such as (String) null selects this one.
   */
  public int setInputItem(String path) throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }

  public int setInputItem(FileDescriptor fd) throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }

  /**
   * This has the same String and FileDescriptor overload pair as setInputItem, so addItem(null)
   * without a cast does not compile.
   */
  public int addItem(String path) throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }

  public int addItem(FileDescriptor fd) throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }

  public void removeItem(int index) {
    throw new RuntimeException("Stub!");
  }

  public int mergeAdd(String path) throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }

  public int mergeSave(String path) throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }

  public void clearAllItems() {
    throw new RuntimeException("Stub!");
  }

  public int getDuration(int index) {
    throw new RuntimeException("Stub!");
  }

  public int getFPS(int index) {
    throw new RuntimeException("Stub!");
  }

  public int getHeight(int index) {
    throw new RuntimeException("Stub!");
  }

  public int getWidth(int index) {
    throw new RuntimeException("Stub!");
  }

  public String getInputFile() {
    throw new RuntimeException("Stub!");
  }

  public int getRotation(int index) {
    throw new RuntimeException("Stub!");
  }

  public int getTotalTime() {
    throw new RuntimeException("Stub!");
  }

  public void release() {
    throw new RuntimeException("Stub!");
  }

  public void setSurface(Surface surface) {
    throw new RuntimeException("Stub!");
  }

  public void setDisplay(SurfaceHolder holder) {
    throw new RuntimeException("Stub!");
  }

  public void play() {
    throw new RuntimeException("Stub!");
  }

  public void pause() {
    throw new RuntimeException("Stub!");
  }

  public void resume() {
    throw new RuntimeException("Stub!");
  }

  public void stop() {
    throw new RuntimeException("Stub!");
  }

  public boolean isPlaying() {
    throw new RuntimeException("Stub!");
  }

  public String getOutputFile() {
    throw new RuntimeException("Stub!");
  }

  public void setOutputFormat(int format) {
    throw new RuntimeException("Stub!");
  }

  public int setOutputFile(String path) {
    throw new RuntimeException("Stub!");
  }

  public void setOutputVideoEncoder(int encoder) {
    throw new RuntimeException("Stub!");
  }
  
  public void setOutputAudioEncoder(int encoder) {
    throw new RuntimeException("Stub!");
  }

  public void setOutputVideoFramerate(int framerate) {
    throw new RuntimeException("Stub!");
  }
  
  public void setOutputAudioBitrate(int bitrate) {
    throw new RuntimeException("Stub!");
  }

  public void setOutputVideoBitrate(int bitrate) {
    throw new RuntimeException("Stub!");
  }
  
  public void setOutputAudioSamplerate(int sampleRate) {
    throw new RuntimeException("Stub!");
  }

  public void setOutputVideoWidth(int width) {
    throw new RuntimeException("Stub!");
  }

  public void setOutputVideoHeight(int height) {
    throw new RuntimeException("Stub!");
  }
  
  public void setOutputAudioChannels(int channels) {
    throw new RuntimeException("Stub!");
  }

  /**
   * save() and save(String) differ only by arity, and both declare the checked IOException.
   */
  public int save() throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }

  public int save(String path) throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }

  /**
   * setBGMTrim takes this overload's last three parameters without the filename, and
   * setBGM(String) takes only the filename. Only the filename-taking overloads declare
   * IOException.
   */
  public int setBGM(String filename, int startTimeMs, int durationTimeMs, boolean repeat) throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }

  public int setBGMTrim(int startTimeMs, int durationTimeMs, boolean repeat) {
    throw new RuntimeException("Stub!");
  }

  public int setBGM(String filename) throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }

  public int setBGMSync(int time) {
    throw new RuntimeException("Stub!");
  }

  /**
   * trim declares IOException, but setTrim, which adds a leading idx, does not, so only trim calls
   * need a handler. speed and setSpeed split the same way.
   */
  public int trim(int start, int end) throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }

  public int setTrim(int idx, int start, int end) {
    throw new RuntimeException("Stub!");
  }

  public void seek(int msec) {
    throw new RuntimeException("Stub!");
  }

  public void seekIDROnly(int msec) {
    throw new RuntimeException("Stub!");
  }

  public int speed(int value) throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }

  public int setSpeed(int idx, int value) {
    throw new RuntimeException("Stub!");
  }
  
  /**
   * The compiler chooses between this and setSpeed(int, int) by argument count alone, since every
   * parameter is int.
   */
  public int setSpeed(int idx, int start, int end, int value) {
    throw new RuntimeException("Stub!");
  }

  /**
   * makeSummarize(int) and makeSummarize() both declare the checked IOException.
   */
  public int makeSummarize(int duration) throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }
  
  public int makeSummarize() throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }

  public int cancel() {
    throw new RuntimeException("Stub!");
  }

  public int reset() {
    throw new RuntimeException("Stub!");
  }
  public void setOutputVideoProfile(int profile) {
    throw new RuntimeException("Stub!");
  }

  public void setOutputVideoLevel(int level) {
    throw new RuntimeException("Stub!");
  }

  public int merge(String inputFileName) throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }

  public void setEffect(int type, int value) {
    throw new RuntimeException("Stub!");
  }
  
  public void setOutputAudioBitsPerSample(int bitPerSample) {
    throw new RuntimeException("Stub!");
  }
  
  /**
   * This declares only the unchecked IllegalStateException, so callers need no try block.
   * setMergePreviewInput, setMergePreviewOutput and saveMergePreview also declare IOException and
   * do need one.
   */
  public void setMergePreviewDisplay(SurfaceHolder sh) throws IllegalStateException {
    throw new RuntimeException("Stub!");
  }
  
  public int setMergePreviewInput(FileDescriptor fd) throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }
  
  public int setMergePreviewOutput(String filepath) throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }
  
  public void playMergePreview() {
    throw new RuntimeException("Stub!");
  }
  
  public void pauseMergePreview() {
    throw new RuntimeException("Stub!");
  }
  
  public void resetMergePreview() {
    throw new RuntimeException("Stub!");
  }
  
  public int saveMergePreview() throws IllegalStateException, IOException {
    throw new RuntimeException("Stub!");
  }
  
  public boolean hasAudio(int index) {
    throw new RuntimeException("Stub!");
  }
  
  public boolean hasVideo(int index) {
    throw new RuntimeException("Stub!");
  }
}
