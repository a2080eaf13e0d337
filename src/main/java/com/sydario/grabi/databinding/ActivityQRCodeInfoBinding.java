/*
 * Holds typed references to the views of the QR code info layout, so callers use the button field
 * instead of looking it up by ID. The three-argument inflate creates the root without attaching
 * it, adds it to the parent only on request, and hands it to bind. Bind finds the button or throws
 * a NullPointerException naming the missing ID.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sydario.grabi.R;

public final class ActivityQRCodeInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton gotItButton;

  private ActivityQRCodeInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton gotItButton) {
    this.rootView = rootView;
    this.gotItButton = gotItButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQRCodeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQRCodeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root and not the parent; a true
    // attachToParent therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_q_r_code_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQRCodeInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.got_it_button;
      AppCompatButton gotItButton = rootView.findViewById(id);
      if (gotItButton == null) {
        break missingId;
      }

      return new ActivityQRCodeInfoBinding((ConstraintLayout) rootView, gotItButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
