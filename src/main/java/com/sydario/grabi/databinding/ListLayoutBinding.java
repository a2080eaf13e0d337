/*
 * Binds the list_layout row: a RelativeLayout holding a play image, a selection CheckBox, a
 * thumbnail and a title text. Callers either inflate a new row or hand over an existing root. bind
 * looks up the four children in a fixed order, stops at the first that is absent and throws with
 * that ID's name, so a returned binding has all four views set.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sydario.grabi.R;

public final class ListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final CheckBox selectBox;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  private ListLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView playButton,
      @NonNull CheckBox selectBox, @NonNull ImageView thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.selectBox = selectBox;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false yields layout params from the parent without
    // attaching; attachToParent true then adds the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLayoutBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so the error names the missing one
    int id;
    // Order matters only for the error: with both thumbnail and title_ missing, the message names
    // thumbnail, the first lookup that fails.
    missingId: {
      id = R.id.play_button;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.select_box;
      CheckBox selectBox = rootView.findViewById(id);
      if (selectBox == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      // The title view's resource ID is title_, with a trailing underscore, while the field is
      // named title.
      id = R.id.title_;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout, as list_layout's
      // root is.
      return new ListLayoutBinding((RelativeLayout) rootView, playButton, selectBox, thumbnail,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
