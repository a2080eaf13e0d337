/*
 * Each static method maps one tutorial navigation action ID from R to a new NavDirections object
 * that carries no arguments.
 */
package com.sydario.grabi.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.sydario.grabi.R;

public class TutorialFragmentDirections {
  /**
   * The private constructor keeps code outside this class from creating instances.
   */
  private TutorialFragmentDirections() {
  }

  public static NavDirections actionTutorialFragmentToCameraFragment() {
    // Where this leads is set by the action's definition in the navigation resources.
    return new ActionOnlyNavDirections(R.id.action_tutorialFragment_to_cameraFragment);
  }

  public static NavDirections actionTutorialFragmentToVideoFragment() {
    return new ActionOnlyNavDirections(R.id.action_tutorialFragment_to_videoFragment);
  }

  public static NavDirections actionTutorialFragmentToPreviewFragment() {
    return new ActionOnlyNavDirections(R.id.action_tutorialFragment_to_previewFragment);
  }
}
