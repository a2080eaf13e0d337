/*
 * Binds tutorial_layout, a RelativeLayout root holding a LinearLayoutCompat container and two
 * AppCompatImageView children. inflate hands the new root to bind. bind resolves gif_lay,
 * tutorial_gif and tutorial_img in that order and throws on the first one absent, so every field
 * of a returned binding is non-null.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.sydario.grabi.R;

public final class TutorialLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat gifLay;

  @NonNull
  public final AppCompatImageView tutorialGif;

  @NonNull
  public final AppCompatImageView tutorialImg;

  private TutorialLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat gifLay, @NonNull AppCompatImageView tutorialGif,
      @NonNull AppCompatImageView tutorialImg) {
    this.rootView = rootView;
    this.gifLay = gifLay;
    this.tutorialGif = tutorialGif;
    this.tutorialImg = tutorialImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true then adds the view,
    // so that case requires a non-null parent.
    View root = inflater.inflate(R.layout.tutorial_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialLayoutBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so the error names the missing one
    int id;
    // Because findViewById searches the whole subtree, the two images may sit inside gifLay or
    // elsewhere under the root; only their presence is checked, not their nesting.
    missingId: {
      id = R.id.gif_lay;
      LinearLayoutCompat gifLay = rootView.findViewById(id);
      if (gifLay == null) {
        break missingId;
      }

      id = R.id.tutorial_gif;
      AppCompatImageView tutorialGif = rootView.findViewById(id);
      if (tutorialGif == null) {
        break missingId;
      }

      id = R.id.tutorial_img;
      AppCompatImageView tutorialImg = rootView.findViewById(id);
      if (tutorialImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new TutorialLayoutBinding((RelativeLayout) rootView, gifLay, tutorialGif, tutorialImg);
    }
    // If gif_lay and tutorial_gif are found but tutorial_img is not, the name returned here ends
    // in id/tutorial_img, and the exception message carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
