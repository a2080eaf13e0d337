/*
 * Static methods build ActionOnlyNavDirections from navigation action IDs in R, which gives
 * argument-free directions away from the video destination.
 */
package com.sydario.grabi.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.sydario.grabi.R;

public class VideoFragmentDirections {
  /**
   * Private, so no instances exist outside this class.
   */
  private VideoFragmentDirections() {
  }

  public static NavDirections actionVideoToTutorial() {
    return new ActionOnlyNavDirections(R.id.action_video_to_tutorial);
  }

  public static NavDirections actionVideoToPreview() {
    return new ActionOnlyNavDirections(R.id.action_video_to_preview);
  }

  public static NavDirections actionVideoToCamera() {
    return new ActionOnlyNavDirections(R.id.action_video_to_camera);
  }
}
