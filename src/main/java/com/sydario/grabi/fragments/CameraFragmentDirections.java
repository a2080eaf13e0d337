/*
 * Static factories wrap navigation action IDs from R in ActionOnlyNavDirections, which carry no
 * arguments; each call returns a new instance.
 */
package com.sydario.grabi.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.sydario.grabi.R;

public class CameraFragmentDirections {
  /**
   * Private so the class is used only through its static methods.
   */
  private CameraFragmentDirections() {
  }

  public static NavDirections actionCameraToTutorial() {
    return new ActionOnlyNavDirections(R.id.action_camera_to_tutorial);
  }

  public static NavDirections actionCameraToPreview() {
    return new ActionOnlyNavDirections(R.id.action_camera_to_preview);
  }

  public static NavDirections actionCameraToVideo() {
    return new ActionOnlyNavDirections(R.id.action_camera_to_video);
  }
}
