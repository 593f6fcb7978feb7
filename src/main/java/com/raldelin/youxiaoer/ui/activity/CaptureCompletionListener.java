/*
 * Rewinds the media player to the start each time playback completes, so the same sound plays from
 * the beginning next time.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.media.MediaPlayer;

class CaptureCompletionListener implements MediaPlayer.OnCompletionListener {
  private final CaptureActivity activity;

  CaptureCompletionListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    mediaPlayer.seekTo(0);
  }
}
